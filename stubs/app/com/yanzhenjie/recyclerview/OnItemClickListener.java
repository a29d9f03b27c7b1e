// Stand-in for com.yanzhenjie.recyclerview OnItemClickListener (SwipeRecyclerView 1.3, not served by any registry): item taps.
package com.yanzhenjie.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    /** itemView is the tapped row; adapterPosition its position in the app's adapter. */
    void onItemClick(View itemView, int adapterPosition);
}
