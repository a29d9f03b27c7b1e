package com.elsadex.HotWheels.utilsUi.wheelView;

import java.util.List;

/**
 * Told when the user picks another entry of a MyWheelView.
 */
public interface IWheelViewSelectedListener {
    void wheelViewSelectedChanged(MyWheelView wheelView, List<String> data, int selectedItemIndex);
}
