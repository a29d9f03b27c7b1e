/*
 * Builds a two-pane category browser. On creation it fetches the top-level groups and their
 * children over HTTP, and setData flattens them into a left list of groups and a right grid in
 * which each group header is followed by its child items. indexMap links each left position to the
 * right-grid position of that group's header. A left click scrolls the grid to that header, and
 * scrolling the grid moves the left selection to whichever header is first visible. The adapters
 * are built only after the data arrives, and tapping a grid item opens HotStyleActivity for it.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.supply.ItemType;
import com.elsadex.HotWheels.adapter.supply.LeftAdapter;
import com.elsadex.HotWheels.adapter.supply.RightAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.base.SimpleRecyclerAdapter;
import com.elsadex.HotWheels.entity.supply.MainSupply;
import com.elsadex.HotWheels.entity.supply.SortBean;
import com.elsadex.HotWheels.entity.supply.SortItem;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.MyUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfficialSupplyActivity extends BaseActivity {

    private final String TAG = "OfficialSupplyActivity";
    private ImageView ivBack;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private Gson gson;
    //获取的主分组数据
    private List<MainSupply.DataBean> dataBeanList;
    //左侧的分类数据
    private final List<SortBean> mLeftList = new ArrayList<>();
    //右侧的分类数据
    private final List<SortItem> mRightList = new ArrayList<>();
    //滚动时的索引,索引的是右侧的分组下标(SortItem)
    private final Map<Integer, Integer> indexMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_supply);
        // Order matters: initListener uses ivBack found by initView, and the response callback
        // started by initData parses with the gson created in initView.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        gson = new Gson();
        ivBack = findViewById(R.id.iv_back);
        leftRecyclerView = findViewById(R.id.rv_sort_left);
        rightRecyclerView = findViewById(R.id.rv_sort_right);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 数据的展示
     */
    private void setAdapter() {
        //解决左侧的点击改变颜色的问题
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With change animations off, a row redrawn after a selection change is rebound in place
        // instead of cross-fading between its old and new look; the cast relies on the
        // RecyclerView's current animator being a SimpleItemAnimator.
        SimpleItemAnimator animator = (SimpleItemAnimator) leftRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        leftAdapter = new LeftAdapter();
        leftAdapter.setListData(mLeftList);
        leftRecyclerView.setAdapter(leftAdapter);

        //左侧的点击和recyclerview的左右侧联动
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortBean>() {
            @Override
            public void onItemClick(SortBean sortbean, int position) {
                // 改变点击效果
                leftAdapter.setSelectedPosition(position);
                //RecyclerView作为ListView时，点击左侧栏使右侧栏自动滚动到指定位置
                MyUtils.moveToMiddle(leftRecyclerView, position);
                ((GridLayoutManager) rightRecyclerView.getLayoutManager()).scrollToPositionWithOffset(indexMap.get(position), 0);
            }
        });

        // Three columns: headers span the full width, so every group starts on a fresh row; a
        // group with 4 children fills one row of 3 and one row of 1 before the next header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        //根据单布局的类型决定占用的列数,分组标题占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mRightList.get(position).viewType == ItemType.BIG_SORT ? 3 : 1;
            }
        });
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        rightAdapter = new RightAdapter(this);
        rightAdapter.setListData(mRightList);
        rightRecyclerView.setAdapter(rightAdapter);

        //点击事件
        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(SortItem itemData, int position) {
                // The item's id and name are passed as labelId and title, with type "official", to
                // HotStyleActivity.
                String smallSortName = itemData.getName();
                int smallSortId = itemData.getId();
                Log.e(TAG, smallSortName);
                Log.e(TAG, smallSortId + "");
                Intent intent = new Intent(OfficialSupplyActivity.this, HotStyleActivity.class);
                //搜索官方购物单分类后的商品
                startActivity(intent.putExtra("labelId", smallSortId).putExtra("title",smallSortName).putExtra("type","official"));
            }
        });

        //右侧布局的滑动事件，和左侧的联动movetomiddle(移动滚动)
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only headers get a position (their group index) in setData, so only while a
                // header is the first visible item does the left selection move; while a child row
                // is on top, the last selection stays.
                int index = ((GridLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                //判断是否是单条目布局
                if (mRightList.get(index).position != -1) {
                    MyUtils.moveToMiddle(leftRecyclerView, mRightList.get(index).position);
                    leftAdapter.setSelectedPosition(mRightList.get(index).position);
                }
            }
        });
    }

    /**
     * 获取官方购物单三级分类商品信息
     */
    private void initData() {
        // A reply code other than 200 is only logged, and a null or empty data list leaves both
        // panes without adapters; only a transport error shows a toast.
        OkGo.<String>get(API.getInstance().getMainSupply())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, "getMainSupply:  data =" + data);
                        MainSupply mainSupply = gson.fromJson(data, MainSupply.class);
                        int code = mainSupply.getCode();
                        if (200 == code) {
                            dataBeanList = mainSupply.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                setData(dataBeanList);
                            }
                        } else {
                            Log.e(TAG, "网络请求失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(OfficialSupplyActivity.this, R.string.qingqiushibai, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //访问数据，将数据变成自己想要的格式
    private void setData(List<MainSupply.DataBean> dataBeanList) {
        // The first pass builds the left groups, copying each child's id, name and image; a null
        // children list yields an empty list, so the second pass can always call size().
        for (int i = 0; i < dataBeanList.size(); i++) {
            SortBean sortBean = new SortBean();
            sortBean.setBigSortId(dataBeanList.get(i).getId());
            sortBean.setBigSortName(dataBeanList.get(i).getName());
            List<MainSupply.DataBean.ChildrenBean> list = dataBeanList.get(i).getChildren();
            //设置左侧的分类
            List<SortBean.ListBean> listBeans = new ArrayList<>();
            for (int j = 0; list != null && j < list.size(); j++) {
                SortBean.ListBean listBean = new SortBean.ListBean();
                listBean.setSmallSortId(list.get(j).getId());
                listBean.setSmallSortName(list.get(j).getName());
                //一定要在添加一下图片
                listBean.setImageDTO(list.get(j).getResourceDto());
                listBeans.add(listBean);
            }
            sortBean.list = listBeans;
            //左侧的集合的数据添加
            mLeftList.add(sortBean);
        }
        //设置右侧的分类
        for (int i = 0; i < dataBeanList.size(); i++) {
            SortItem itemGroup = new SortItem();
            itemGroup.setViewType(ItemType.BIG_SORT);
            itemGroup.setId(dataBeanList.get(i).getId());
            itemGroup.setName(dataBeanList.get(i).getName());
            itemGroup.position = i;
            mRightList.add(itemGroup);
            // Assumes mLeftList was empty on entry, so index i here is group i of dataBeanList.
            for (int j = 0; j < mLeftList.get(i).list.size(); j++) {
                SortItem item = new SortItem();
                item.setViewType(ItemType.SMALL_SORT);
                item.setId(mLeftList.get(i).list.get(j).smallSortId);
                item.setName(mLeftList.get(i).list.get(j).smallSortName);
                //传递商品的图片
                //先在获取数据的时候set它的图片后，添加到右侧的集合中去 添加该行代码
                item.setImageDTO(mLeftList.get(i).list.get(j).getImageDTO());
                mRightList.add(item);
            }
        }
        //解决滚动后索引不匹配的问题
        for (int i = 0; i < mRightList.size(); i++) {
            if (mRightList.get(i).position != -1) {
                indexMap.put(mRightList.get(i).position, i);
            }
        }
        if (mLeftList != null && mLeftList.size() > 0)
            setAdapter();
    }
}
