/*
 * Fragment that inflates the details layout on the first onCreateView and returns that same cached
 * view on every later call, so its views are built only once.
 */
package com.elsadex.HotWheels.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elsadex.HotWheels.R;

public class DetailsFregment extends Fragment{
    private View view;

    public DetailsFregment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view!=null){
            return view;
        }
        view = inflater.inflate(R.layout.detailsfragment_layout, container,false);
        return view;
    }
}
