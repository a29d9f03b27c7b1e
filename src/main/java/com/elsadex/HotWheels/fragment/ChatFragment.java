/*
 * Shows a vertical list of message rows and opens a chat screen when one is tapped. onCreateView
 * inflates the layout, initView finds the RecyclerView, then initData attaches a vertical layout
 * manager, the adapter and the click listener. initData must come second because it uses
 * recyclerView. The adapter is handed msgListBeans, which starts empty and is never added to in
 * this class.
 */
package com.elsadex.HotWheels.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.ChatRecyclerAdapter;
import com.elsadex.HotWheels.entity.wusanservice.LastMsg;
import com.example.weblibrary.Manager.VP53Manager;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private ChatRecyclerAdapter adapter;
    private List<LastMsg.MsgListBean> msgListBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chatfragmet_layout, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        adapter = new ChatRecyclerAdapter(getActivity(), msgListBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The tapped item is ignored, so every row opens the same chat through the VP53Manager
        // singleton with the same fixed arguments.
        adapter.setOnItemClickListener(new ChatRecyclerAdapter.LayoutOnItemOnClick() {
            @Override
            public void click(LastMsg.MsgListBean msgListBean) {
                //针对每条消息做出处理
                VP53Manager.getInstance().startChatActivity("10239352", "1", "", getActivity(), null);
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.chatRecyclerView);
    }
}
