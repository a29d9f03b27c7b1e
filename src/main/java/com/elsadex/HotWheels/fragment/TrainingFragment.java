/*
 * Builds the training tab: a rounded, auto-playing image banner above three sections (teachers,
 * learning process, hot courses), each filled from its own GET request. onCreateView binds the
 * views, wires the buttons and the pull-to-refresh listener, then sends four requests: one for the
 * banner and three from initData. Each reply is parsed with the shared Gson instance and, when its
 * code is 200 and its list is non-empty, replaces that section's adapter. A pull to refresh sends
 * the same four requests again, and onDestroyView cancels any that are still pending.
 */
package com.elsadex.HotWheels.fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.activity.LearnCenterActivity;
import com.elsadex.HotWheels.activity.VipAdvancedActivity;
import com.elsadex.HotWheels.adapter.HotCourseAdapter;
import com.elsadex.HotWheels.adapter.ProcessAdapter;
import com.elsadex.HotWheels.adapter.training.TeacherAdapter;
import com.elsadex.HotWheels.entity.HotCourse;
import com.elsadex.HotWheels.entity.Teachers;
import com.elsadex.HotWheels.entity.TrainingBanner;
import com.elsadex.HotWheels.entity.training.LearnProcess;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.DensityUtil;
import com.elsadex.HotWheels.utils.GlideImageLoader;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ImageUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训栏
 */
public class TrainingFragment extends Fragment {

    /**
     * Tag for most log lines here; the learning-process URL is logged with an empty tag instead.
     */
    private static final String TAG = "TrainingFragment";
    private View view;
    private Banner banners;
    private LinearLayout linear_train,linearGetVips,linearGetLearns;
    private RecyclerView teacherRecyclerViews,processRecyclerViews,hotCourseRecyclerViews;
    /**
     * Banner image URLs, one per banner item in reply order; replaced with a new list rather than
     * cleared.
     */
    private List<String> imageList;
    /**
     * The lists from the latest successful replies, each handed to the adapter for its section.
     */
    private List<TrainingBanner.DataBean> dataBeanList;
    private List<Teachers.DataBean> techerList;
    private List<LearnProcess.DataBean> processList;
    private List<HotCourse.DataBean> hotCourseList;
    private TeacherAdapter teacherAdapter;
    private ProcessAdapter processAdapter;
    private HotCourseAdapter hotCourseAdapter;
    private Gson gson;
    /**
     * Section containers, hidden when their request answers with a code other than 200; nothing in
     * this class makes them visible again.
     */
    private LinearLayout linear_teacher,linear_procces,linear_hotCoruse;

    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_training_layout,container,false);
        // initView must run first, since the listeners, the requests and every reply use the views
        // and the Gson instance it sets.
        initView(view);
        initLisenter();
        setBanner();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the spans when
        // the tab is in the foreground.
        MobclickAgent.onPageStart("TrainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TrainScreen");
    }

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener=new SwipeRefreshLayout.OnRefreshListener(){
        @Override
        public void onRefresh() {
            // The data is reloaded 1000 ms after the pull, and the spinner stops right after the
            // requests are sent. It does not wait for the responses, so lists can still change
            // after the spinner disappears. A screen closed meanwhile reloads nothing.
            linear_train.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    setBanner();
                    initData();
                    swipeRefreshLayout.setRefreshing(false);//取消旋转图
                }
            },1000);
        }
    };

    /**
     * The two buttons each open one activity; they need getActivity to be non-null, which holds
     * while the view is shown.
     */
    private void initLisenter() {
        linearGetVips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),VipAdvancedActivity.class));
            }
        });
        linearGetLearns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),LearnCenterActivity.class));
            }
        });
    }

    /**
     * The three requests run side by side, and their replies may arrive in any order, since each
     * touches only its own section.
     */
    private void initData() {
        getTeacher();
        getLearnProcess();
        getHotCourse();
    }

    private void getHotCourse() {
        // Requests are tagged with this fragment, so onDestroyView cancels them together by tag.
        GetRequest<String>request=OkGo.<String>get(API.getInstance().getHotCourse()).tag(this)
                .params("isHot",true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // A null body becomes the text "null" before parsing.
                String data=String.valueOf(response.body());
                Log.e(TAG,"getHotCourse:"+data);
                HotCourse hotCourse=gson.fromJson(data,HotCourse.class);
                // Only code 200 fills the section; any other code hides it, while a 200 with an
                // empty or missing list leaves the section and its previous adapter as they were.
                if (200==hotCourse.getCode()) {
                    hotCourseList=hotCourse.getData();
                    if (hotCourseList!=null&&hotCourseList.size()>0) {
                        sethotCourseAdapter(hotCourseList);
                    }
                } else {
                    linear_hotCoruse.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void getLearnProcess() {
        String url=API.getInstance().getLearnPresso();
        Log.e("",url);
        GetRequest<String> request=OkGo.<String>get(url).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String data=String.valueOf(response.body());
                Log.e(TAG,"getLearnProcess:"+data);
                LearnProcess learnProcess=gson.fromJson(data,LearnProcess.class);
                if (200==learnProcess.getCode()) {
                    processList=learnProcess.getData();
                    // Only top-level entries are shown; child entries are dropped before the size
                    // check, so a reply holding only children leaves the old grid unchanged.
                    processList=filterChildVideo(processList);
                    if (processList!=null&&processList.size()>0) {
                        setProcessAdapter(processList);
                    }
                } else {
                    linear_procces.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 过滤孩子视频
     * @param processList
     */
    private List<LearnProcess.DataBean> filterChildVideo(List<LearnProcess.DataBean> processList) {
        // Returns a new list, never null, holding the entries whose pid is 0, in their original
        // order; a null input gives an empty list.
        List<LearnProcess.DataBean> dataResult=new ArrayList<>();
        if (processList==null) {
            return dataResult;
        }
        for (LearnProcess.DataBean dataBean : processList) {
            int pid=dataBean.getPid();
            // For example, entries with pids 0, 3 and 0 give a result of the first and third
            // entries.
            if (pid!=0) {
                continue;
            }
            dataResult.add(dataBean);
        }
        return dataResult;
    }

    private void getTeacher() {
        GetRequest<String> request= OkGo.<String>get(API.getInstance().getTeacher()).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String data=String.valueOf(response.body());
                Log.e(TAG,data);
                Teachers teachers=gson.fromJson(data,Teachers.class);
                if (200==teachers.getCode()) {
                    techerList=teachers.getData();
                    if (techerList!=null&&techerList.size()>0) {
                        setTeacherAdapter(techerList);
                    }
                } else {
                    linear_teacher.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 热度课程适配
     * @param hotCourseList
     */
    private void sethotCourseAdapter(List<HotCourse.DataBean> hotCourseList) {
        // A two-column grid; a new layout manager and adapter are set on each successful reply
        // rather than updating the old adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        hotCourseRecyclerViews.setLayoutManager(gridLayoutManager);
        hotCourseAdapter=new HotCourseAdapter(hotCourseList,getActivity());
        hotCourseRecyclerViews.setAdapter(hotCourseAdapter);
    }

    /**
     * 学习过程适配
     * @param processList
     */
    private void setProcessAdapter(List<LearnProcess.DataBean> processList) {
        // Process entries appear in three columns, so seven entries take three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        processRecyclerViews.setLayoutManager(gridLayoutManager);
        processAdapter=new ProcessAdapter(processList,getActivity());
        processRecyclerViews.setAdapter(processAdapter);
    }

    private void setTeacherAdapter(List<Teachers.DataBean> techerList) {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        // Teachers scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRecyclerViews.setLayoutManager(linearLayoutManager);
        teacherAdapter=new TeacherAdapter(techerList,getActivity());
        teacherRecyclerViews.setAdapter(teacherAdapter);
    }


    private void setBanner() {
        // A fresh list on each call and on each reply keeps a refresh from adding the new banner
        // URLs after the old ones, also when an earlier request's reply comes in too.
        imageList=new ArrayList<>();
        GetRequest<String> bannerRequest=OkGo.<String>get(API.getInstance().getBanner()).tag(this)
                .params("showPlace",2);
        bannerRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String data=String.valueOf(response.body());
                Log.i(TAG,"setBanner： data="+data);
                TrainingBanner trainingBanner=gson.fromJson(data,TrainingBanner.class);
                // Each banner item's cover resource is turned into one URL sized for the current
                // screen width, so the list matches the banner items one to one.
                if (trainingBanner.getCode()==200) {
                    dataBeanList=trainingBanner.getData();
                    if (dataBeanList!=null&&dataBeanList.size()>0) {
                        imageList=new ArrayList<>();
                        for (int i = 0; i <dataBeanList.size() ; i++) {
                            TrainingBanner.DataBean dataBean=dataBeanList.get(i);
                            ImageInfoBean resource=dataBean.getCoverResource();
                            // getContext is read at reply time; the request is cancelled in
                            // onDestroyView, which keeps this from running after the view is gone.
                            String finalUrl=ImageUtils.getImageUrl(resource,DensityUtil.getScreenWidth(getContext()));
                            imageList.add(finalUrl);
                        }
                        if (imageList!=null) {
                            if (imageList.size()>0) {
                                // The banner is started only when there is at least one URL; an
                                // empty reply keeps showing the previous images.
                                showBanner(imageList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }


    private void showBanner(List<String> imageList) {
        // The outline rounds the corners with a radius of 20 pixels, and the clipping set next is
        // what makes the images follow that shape.
        banners.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20);
            }
        });
        banners.setClipToOutline(true);
        // Each call restarts the banner with the given URLs, loaded through Glide, showing each
        // page for 3000 ms with a depth-page transition and a centered indicator.
        banners.setImages(imageList)
                .setImageLoader(new GlideImageLoader())
                .setBannerAnimation(Transformer.DepthPage)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(BannerConfig.CENTER)
                .start();
    }

    private void initView(View view) {
        // Created here rather than at declaration; every reply handler uses it, so it must exist
        // before any request is sent.
        gson=new Gson();
        banners=view.findViewById(R.id.traninBanner);
        linear_train=view.findViewById(R.id.linear_train);
        linearGetVips=view.findViewById(R.id.linear_getVip);
        linearGetLearns=view.findViewById(R.id.linear_getLearn);
        teacherRecyclerViews=view.findViewById(R.id.teacherRecyclerView);
        processRecyclerViews=view.findViewById(R.id.processRecycler);
        hotCourseRecyclerViews=view.findViewById(R.id.hotCourseRecycler);
        // Turned off so the three lists pass no nested scroll events to the surrounding scroll
        // container, which then scrolls the page as a whole.
        teacherRecyclerViews.setNestedScrollingEnabled(false);
        processRecyclerViews.setNestedScrollingEnabled(false);
        hotCourseRecyclerViews.setNestedScrollingEnabled(false);

        linear_teacher=view.findViewById(R.id.linear_teacher);
        linear_procces=view.findViewById(R.id.linear_procces);
        linear_hotCoruse=view.findViewById(R.id.linear_hotCoruse);
        swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);
        // The listener is a field built at construction, so this only attaches it; its delayed
        // task posts on linear_train, which must already be bound.
        swipeRefreshLayout.setOnRefreshListener(mRefreshListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after the view is destroyed, so no reply handler can then reach views or a
        // context that are gone.
        OkGo.getInstance().cancelTag(this);
    }

    private void loginService(){

    }

}
