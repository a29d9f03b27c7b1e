package com.elsadex.HotWheels;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Drives the goods lists: rows, pulls and filter popups. */
public final class ShopDriver {

    private ShopDriver() {
    }

    public static void waitFor(BooleanSupplier condition) {
        AppDriver.waitFor(condition, 30_000);
    }

    public static void idleFor(long millis) {
        AppDriver.idleFor(millis);
    }

    /** The data rows of a list (a SwipeRecyclerView with load-more has one footer row more). */
    public static int rows(RecyclerView list) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        boolean footer = list.getAdapter() != null && list.getAdapter().getClass().getName().contains("LoadMore");
        return footer ? Math.max(count - 1, 0) : count;
    }

    /** Taps the row at position (scrolled into view first). */
    public static void clickRow(RecyclerView list, int position) {
        clickable(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls a list to its last row, so that its load-more footer shows. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** Taps a filter tab until its popup shows (its options may still be on their way), and returns the popup's content. */
    public static View openPopup(View tab) {
        waitFor(() -> {
            tab.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return popup();
    }

    /** The content of the popup window shown last (the filter popups). */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup showing");
        }
        return popup.getContentView();
    }

    /** The text of each row of a list, as shown in its TextView of the given id. */
    public static java.util.List<String> texts(RecyclerView list, int textId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            clickable(list, i);
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static void clickable(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
    }

    /** A pull on a SwipeRefreshLayout: its refresh listener runs, as after the user's gesture. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
