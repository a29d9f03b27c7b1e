package com.elsadex.HotWheels.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyUtils {

    /**
     * Scrolls a list with a LinearLayoutManager so that the row at position sits in its middle.
     */
    public static void moveToMiddle(RecyclerView recyclerView, int position) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(position, recyclerView.getHeight() / 2);
    }
}
