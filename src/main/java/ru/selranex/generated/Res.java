/*
 * Static instances of the R.string and R.drawable holders, so their ID constants are reachable
 * through Res.string and Res.drawable.
 */
package ru.selranex.generated;

import ru.selranex.dgismobile4world.R;

public class Res {
    public static final R.string string = new R.string();
    public static final R.drawable drawable = new R.drawable();
}
