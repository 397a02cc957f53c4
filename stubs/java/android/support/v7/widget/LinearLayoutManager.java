/*
 * Stand-in for the support library's LinearLayoutManager: marks a RecyclerView (stand-in) as laid out in a vertical list.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * The context is ignored, and this class lays out nothing itself; the list does the layout.
     */
    public LinearLayoutManager(Context context) {
    }
}
