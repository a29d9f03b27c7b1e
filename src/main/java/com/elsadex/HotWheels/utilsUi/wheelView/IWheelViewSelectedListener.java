package com.elsadex.HotWheels.utilsUi.wheelView;

import java.util.List;

/**
 * Told the new index whenever the wheel's selected item changes.
 */
public interface IWheelViewSelectedListener {
    void wheelViewSelectedChanged(MyWheelView wheelView, List<String> data, int selectedItemIndex);
}
