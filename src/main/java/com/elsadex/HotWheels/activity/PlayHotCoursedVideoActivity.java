/*
 * Plays the videos of one course and shows its detail images, switching between a chapter-list tab
 * and a detail tab. onCreate reads the title and courseId extras, finds the views, wires click
 * listeners and requests the course's chapters. On success the chapter DTOs are kept in learnList,
 * turned into VideoGroup/Video objects in groupList, and handed to the expandable adapter.
 * Clicking a child row or the play button resolves a group and child index from the adapter's
 * selection, plays that video's URL in the VideoView, and posts the item's id to the server as
 * learning progress. groupList and the adapter's selected positions are the shared state that the
 * click handlers depend on.
 */
package com.elsadex.HotWheels.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.my.TemplateDetailsAdapter;
import com.elsadex.HotWheels.adapter.training.ExpandedAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.training.AddLeranProcess;
import com.elsadex.HotWheels.entity.training.CourseVideo;
import com.elsadex.HotWheels.entity.training.Video;
import com.elsadex.HotWheels.entity.training.VideoGroup;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlayHotCoursedVideoActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private static final String TAG = "HotCoursedVideoActivity";
    private VideoView video;
    private String title;
    private String courseId;
    private ExpandedAdapter adapter;
    private Gson gson;
    private ImageView ivBack;
    private TextView tvTitle;
    //分组列表
    private List<VideoGroup> groupList;
    /**
     * Raw chapter list from the last successful response; initAdatperData reads it to build
     * groupList.
     */
    private List<CourseVideo.DataBean.RcourseChapterDtosBean> learnList;

    private LinearLayout llImageRecyclerView;
    private SwipeRecyclerView imageRecyclerView;
    private TemplateDetailsAdapter imageAdapter;
    private SwipeRecyclerView playRecyclerView;
    private TextView tvLearnlist, tvLearndelits;

    //开始播放
    private ImageView ivPlayVideo;

    private LinearLayout llPlayRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newplay_learn_video);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        courseId = intent.getStringExtra("courseId");
        initView();
        initListener();
        if (AppUtil.isNotEmpty(courseId)) {
            // Integer.valueOf throws NumberFormatException if the extra is not a number.
            getVideo(Integer.valueOf(courseId));
        }
        // The adapter is created after the request is sent; setAdapter in the success callback
        // passes this instance to the list.
        adapter = new ExpandedAdapter(this, this);
    }

    /**
     * Sends a GET with the course id as "cid", tagged with this activity. A response with code 200
     * fills the chapter list, title and images; any other code switches to the list tab and shows
     * a toast.
     */
    private void getVideo(int courseId) {
        OkGo.<String>get(API.getInstance().getCourseChild())
                .tag(this)
                .params("cid", courseId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.i(TAG, data);
                        CourseVideo courseVideo = gson.fromJson(data, CourseVideo.class);
                        // Only code 200 counts as success; the body is parsed with the gson
                        // created in initView.
                        if (200 == courseVideo.getCode()) {
                            learnList = courseVideo.getData().getRcourseChapterDtos();
                            // A null title becomes "" so setText below shows an empty title.
                            title = courseVideo.getData().getTitle() == null ? "" : courseVideo.getData().getTitle();
                            List<ImageInfoBean> contentResource = courseVideo.getData().getContentResource();
                            tvTitle.setText(title);
                            setAdapter();
                            // When the response has no content resources, imageAdapter stays null;
                            // the tv_learnlist click checks for this.
                            if (contentResource != null)
                                setImageAdapter(contentResource);
                        } else {
                            // These settings match the tv_learnlist branch of onClick, so the list
                            // tab is shown as selected.
                            llPlayRecyclerView.setVisibility(View.VISIBLE);
                            llImageRecyclerView.setVisibility(View.GONE);
                            tvLearnlist.setTextColor(getResources().getColor(R.color.tablayoutColor));
                            tvLearndelits.setTextColor(getResources().getColor(R.color.tablaColor));
                            ToastUtils.shortMsg("暂无可播放视频");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.shortMsg("暂无可播放视频");
                    }
                });
    }

    private void setImageAdapter(List<ImageInfoBean> contentResource) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        imageRecyclerView.setLayoutManager(manager);
        imageAdapter = new TemplateDetailsAdapter(contentResource, this);
        imageRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置layoutManager
        playRecyclerView.setLayoutManager(layoutManager);
        initAdatperData();
        //设置点击监听
        playRecyclerView.setOnItemClickListener(this);
        //适配
        playRecyclerView.setAdapter(adapter);
    }

    /**
     * The adapter maps the flat list position to a group and, for child rows, a child index. A
     * group row toggles its expansion, and the group's expanded flag in groupList is updated
     * before the adapter expands or collapses it. A child row records the selection, refreshes the
     * list and plays that video.
     */
    @Override
    public void onItemClick(View view, int position) {
        //item 点击监听
        Log.i(TAG, "play video position:" + position);
        //如果返回true,则代表这是一个父View
        if (adapter.isParentItem(position)) {
            //获取对应的父View的位置
            int parentItemPosition = adapter.parentItemPosition(position);
            Log.i(TAG, "isParentItem video parentPosition:" + parentItemPosition);
            adapter.setSelectPosition(parentItemPosition);
            //判断父view是否是展开的
            if (adapter.isExpanded(parentItemPosition)) {
                //修改对应组的展开状态为 false
                groupList.get(parentItemPosition).setExpanded(false);
                adapter.notifyParentChanged(parentItemPosition);
                //如果为True ， 折叠View
                adapter.collapseParent(parentItemPosition);
            } else {
                //如果为false ， 展开View
                groupList.get(parentItemPosition).setExpanded(true);
                adapter.notifyParentChanged(parentItemPosition);
                adapter.expandParent(parentItemPosition);
            }
        } else {
            //如果是子View
            int parentItemPosition = adapter.parentItemPosition(position);
            int childItemPosition = adapter.childItemPosition(position);
            adapter.setSelectPosition(parentItemPosition);
            adapter.setSelectChildrPosition(childItemPosition);

            Log.i(TAG, "play video url  parentPosition:" + parentItemPosition + " ,childPosition:" + childItemPosition);
            adapter.notifyDataSetChanged();
            // No groups have been built yet, for example before the response arrives, so there is
            // nothing to play.
            if (groupList == null || groupList.size() <= 0) return;
            // Group and child indices index groupList directly, which is the same list given to
            // the adapter in initAdatperData.
            String videoUrl = groupList.get(parentItemPosition).getVideoList().get(childItemPosition).getVideoUrl();
            int courseDetailId = groupList.get(parentItemPosition).getVideoList().get(childItemPosition).getId();
            Log.i(TAG, "play video url:" + videoUrl);
            palyVideo(videoUrl, courseDetailId);
        }
    }


    /**
     * Rebuilds groupList from learnList. Chapters with a null or empty child list are skipped, so
     * a group's index can differ from its chapter's index. For chapters [A with 0 children, B with
     * 2], groupList is [B], and B is group 0. Each video uses the first entry of its child's
     * sourceUrl list, which must have at least one element.
     */
    private void initAdatperData() {
        //用来存放组的list
        groupList = new ArrayList<>();
        for (int i = 0; i < learnList.size(); i++) {
            VideoGroup videoGroup = new VideoGroup();
            videoGroup.setId(learnList.get(i).getId());
            videoGroup.setName(learnList.get(i).getDescription());
            //存放子的集合
            List<Video> videoList = new ArrayList<>();
            List<CourseVideo.DataBean.RcourseChapterDtosBean.ChildBean> childList = learnList.get(i).getChild();
            Log.e(TAG, "childPosition childList.size()" + (childList == null ? 0 : childList.size()));
            if (childList != null && childList.size() > 0) {
                for (int j = 0; j < childList.size(); j++) {
                    Video video = new Video();
                    video.setId(childList.get(j).getId());
                    video.setName(childList.get(j).getExtend());
                    //视频url
                    video.setVideoUrl(childList.get(j).getSourceUrl().get(0));
                    videoList.add(video);
                }
                //给组设置集合
                videoGroup.setVideoList(videoList);
                //设置子项个数
                videoGroup.setNum(videoList.size());
                //把组添加进去
                groupList.add(videoGroup);
            }
        }
        adapter.setGroupList(groupList);
    }


    /**
     * 播放视频，开始视频播放
     */
    private void palyVideo(String videoUrl, int courseDetailId) {
        //设置视频地址，并播放视频
        Uri uri = Uri.parse(videoUrl);
        // 设置视频控制器
        video.setMediaController(new MediaController(this));
        //播放完成回调
        video.setOnCompletionListener(new MyPlayerOnCompletionListener());
        //设置视频地址
        video.setVideoURI(uri);
        // 让VideoView获取焦点
        video.requestFocus();
        //如果已经有一个视频在播放了，重新播放另一个视频
        if (video != null && video.isPlaying()) {
            //暂时终止当前VideoView， 切换到另一个视频
            video.stopPlayback();
            video.start();
            ivPlayVideo.setVisibility(View.GONE);
        } else {
            // Both branches start playback and hide the play overlay.
            if (video != null) {
                //开始播放视频
                video.start();
                ivPlayVideo.setVisibility(View.GONE);
            }
        }
        // Progress is reported each time a video is started, whichever branch ran above.
        setLearnRoused(courseDetailId);
    }

    /**
     * Posts the played item's id as "courseDetailId". The response is logged and parsed into
     * AddLeranProcess; neither callback changes the UI.
     */
    private void setLearnRoused(int courseDetailId) {
        OkGo.<String>post(API.getInstance().setLearnRosed())
                .tag(this)
                .params("courseDetailId", courseDetailId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = String.valueOf(response.body());
                        Log.e(TAG, "setLearnRosed： data:" + data);
                        AddLeranProcess addProcess = gson.fromJson(data, AddLeranProcess.class);
                        int code = addProcess.getCode();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Set anew on each play; it only shows a short toast when the video ends.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(PlayHotCoursedVideoActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Must run after initView, because the listeners are attached to the views it looks up.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        ivPlayVideo.setOnClickListener(this);
        tvLearnlist.setOnClickListener(this);
        tvLearndelits.setOnClickListener(this);
    }

    /**
     * Also creates the Gson instance used by both network callbacks, so it runs before getVideo in
     * onCreate.
     */
    private void initView() {
        gson = new Gson();
        video = findViewById(R.id.video);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivPlayVideo = findViewById(R.id.iv_playVideo);
        tvLearnlist = findViewById(R.id.tv_learnlist);
        tvLearndelits = findViewById(R.id.tv_learndelits);
        llImageRecyclerView = findViewById(R.id.ll_imageRecyclerView);
        llPlayRecyclerView = findViewById(R.id.ll_playRecyclerView);
        playRecyclerView = findViewById(R.id.playRecyclerView);
        imageRecyclerView = findViewById(R.id.imageRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Putting default before the other labels does not change matching; it applies only to
            // ids with no matching case.
            default:
                break;
            case R.id.iv_playVideo:
                int parentPosition = adapter.getSelectPosition();
                int childPosition = adapter.getSelectChildrPosition();
                // A selection of -1 means nothing was chosen yet, so the play button falls back to
                // group 0, child 0, the first video in the list.
                if (parentPosition == -1 || childPosition == -1) {
                    parentPosition = 0;
                    childPosition = 0;
                }
                adapter.setSelectPosition(parentPosition);
                adapter.setSelectChildrPosition(childPosition);
                Log.i(TAG, "play video url  parentPosition:" + parentPosition + " ,childPosition:" + childPosition);

                adapter.notifyDataSetChanged();
                // The return leaves onClick entirely when no groups are loaded, after the adapter
                // has been refreshed.
                if (groupList == null || groupList.size() <= 0) return;
                String videoUrl = groupList.get(parentPosition).getVideoList().get(childPosition).getVideoUrl();
                int courseDetailId = groupList.get(parentPosition).getVideoList().get(childPosition).getId();
                Log.i(TAG, "play video url:" + videoUrl);
                palyVideo(videoUrl, courseDetailId);

                break;
            case R.id.tv_learnlist://课程目录
                llPlayRecyclerView.setVisibility(View.VISIBLE);
                tvLearnlist.setTextColor(getResources().getColor(R.color.tablayoutColor));
                tvLearndelits.setTextColor(getResources().getColor(R.color.tablaColor));
                llImageRecyclerView.setVisibility(View.GONE);
                // imageAdapter is null until a response with content resources arrives.
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_learndelits://课程详情
                // The detail tab opens only when a course id was passed in; otherwise a toast is
                // shown and the list tab stays visible.
                if (AppUtil.isNotEmpty(courseId)) {
                    llPlayRecyclerView.setVisibility(View.GONE);
                    tvLearnlist.setTextColor(getResources().getColor(R.color.tablaColor));
                    tvLearndelits.setTextColor(getResources().getColor(R.color.tablayoutColor));
                    llImageRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.shortMsg("暂无详情查看");
                }
                break;
        }
    }
}
