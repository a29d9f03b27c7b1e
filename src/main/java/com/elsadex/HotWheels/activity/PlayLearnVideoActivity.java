/*
 * Shows the chapters of a course in a list and plays the chosen chapter's video in a VideoView,
 * with a second tab that shows the course's detail images. onCreate reads title, id and courseId
 * from the Intent and binds the views, then fetches the chapters by pid. The first chapter is
 * preselected. Playback uses a chapter's first source URL when it has one; otherwise it asks the
 * video-URL endpoint by chapterId. Each playVideo call then posts a learning record for that
 * chapter. Every request goes through OkGo with a StringCallback and parses JSON with the Gson
 * instance created in initView.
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
import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.adapter.LearnVideoAdapter;
import com.elsadex.HotWheels.adapter.my.TemplateDetailsAdapter;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.JudgeVip;
import com.elsadex.HotWheels.entity.training.AddLeranProcess;
import com.elsadex.HotWheels.entity.training.CourseDetailsVideo;
import com.elsadex.HotWheels.entity.training.LearnProcessItem;
import com.elsadex.HotWheels.entity.training.LearnRrecordEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.AppUtil;
import com.elsadex.HotWheels.utils.ImageInfoBean;
import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 播放学习视频
 * */

public class PlayLearnVideoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle,tvLearndelits,tvLearnlist,tv_learaitemtitle,tv_numCourse;
    private ImageView ivPlayVideo,iv_playVideo;
    private VideoView video;
    private LinearLayout linear_jionLearn,linear_details,linearLisetLearnshow;
    /**
     * title fills both header views in initView; courseId is the cid sent by getCourse when the
     * details tab is tapped.
     */
    private  String title,courseId;

    private RecyclerView playRecyclerView,imageRecyclerView;

    /**
     * Filled by getChildProcess; the click listener built in setAdapter reads this same list by
     * position.
     */
    private List<LearnProcessItem.DataBean> learnList;
    private LearnVideoAdapter adapter;
    private Gson gson;

    private List<CourseDetailsVideo.DataBean.ContentResourceBean> contentResourceList;
    /**
     * Parent id from the Intent, sent as pid; chapters are fetched only when it is non-empty.
     */
    private String id;
    /**
     * Chapter the overlay play button replays; set to the first chapter on load, and on a list
     * click only when that chapter has a usable first URL.
     */
    private LearnProcessItem.DataBean selectedVideo;
    private static final String TAG = "PlayLearnVideoActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_learn_video);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        courseId = intent.getStringExtra("courseId");
        // title must be read before initView, which writes it into the headers, and initView must
        // run before getChildProcess because the callback uses gson and tv_numCourse.
        initView();
        initListener();
        if (AppUtil.isNotEmpty(id)){
            getChildProcess();
        }
    }

    /**
     * Fetches the chapter list for pid=id. On code 200 with a non-empty list it builds the adapter
     * and shows the chapter count; other codes and errors leave the list empty.
     */
    private void getChildProcess() {
        OkGo.<String>get(API.getInstance().getChildProess())
                .tag(this)
                .params("pid",id)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = String.valueOf(response.body());
                Log.i(TAG, "getChildProcess: pid ="+id);
                Log.i(TAG, body);
                LearnProcessItem learnProcessItem = gson.fromJson(body, LearnProcessItem.class);
                if (200==learnProcessItem.getCode()){
                    learnList = learnProcessItem.getData();
                    if (learnList!=null&&learnList.size()>0){
                        setAdapter(learnList);
                        // Each chapter whose sourceUrl is null or empty sends its own getVip
                        // request during load. With three such chapters, three requests go out,
                        // and each 200 reply calls playVideo, so the last reply to arrive decides
                        // what the VideoView holds.
                        for (int i = 0; i < learnList.size(); i++) {
                            List<String> sourceUrl = learnList.get(i).getSourceUrl();
                            // Writes the same text on every pass; for 5 chapters it shows "5课".
                            tv_numCourse.setText(learnList.size()+"课");
                            if (sourceUrl==null || sourceUrl.size() <= 0) {
                                int id = learnList.get(i).getId();
                                getVip(id);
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

    /**
     * Builds a fresh layout manager and adapter on each call, highlights position 0 and makes it
     * selectedVideo, so the play button works before any click.
     */
    private void setAdapter(List<LearnProcessItem.DataBean> learnList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        playRecyclerView.setLayoutManager(manager);
        adapter = new LearnVideoAdapter(PlayLearnVideoActivity.this,learnList);
        playRecyclerView.setAdapter(adapter);
        if (learnList!=null&&learnList.size()>0){
            adapter.setSelectPosition(0);
            adapter.notifyDataSetChanged();
            selectedVideo = learnList.get(0);
        }
        // The highlight moves to pos before the type is checked. Type 2 is a video, type 1 only
        // shows a toast, and any other type is just highlighted.
        adapter.setOnItemClickListener(new LearnVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int pos) {
                int type = learnList.get(pos).getType();
                int id = learnList.get(pos).getId();
                adapter.setSelectPosition(pos);
                adapter.notifyDataSetChanged();

                if (type==2){
                    Log.e("",pos+"");
                    List<String> sourceUrl = learnList.get(pos).getSourceUrl();
                    // Only the first URL is used. A non-empty list whose first entry is empty does
                    // nothing, with no fallback to getVip.
                    if (sourceUrl!=null&&sourceUrl.size()>0){
                        String s = sourceUrl.get(0);
                        if (AppUtil.isNotEmpty(s)){
                            playVideo(s,id);
                            selectedVideo = learnList.get(pos);
                        }
                    }else {
                        // The server URL path leaves selectedVideo unchanged, so the play button
                        // still refers to the previously selected chapter.
                        getVip(id);
                    }
                }else if (type==1){
                    Toast.makeText(PlayLearnVideoActivity.this, "图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks for a playable URL by chapterId. On 200 the data string is played and recorded; 40000
     * and 450 show their string-resource toasts; any other code and any error do nothing visible.
     */
    private void getVip(int id) {
        OkGo.<String>get(API.getInstance().getVideoUrl())
                .tag(this)
                .params("chapterId", id)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s1 = String.valueOf(response.body());
                Log.i(TAG, "chapterId:"+id);
                Log.i(TAG, "getVip="+s1);
                JudgeVip judgeVip = gson.fromJson(s1, JudgeVip.class);
                int code = judgeVip.getCode();
                if (200==code){
                    String data = judgeVip.getData();
                    playVideo(data,id);
                }else if (40000==code){
                    Toast.makeText(PlayLearnVideoActivity.this, R.string.updatevip, Toast.LENGTH_SHORT).show();
                }else if (450==code){
                    Toast.makeText(PlayLearnVideoActivity.this, R.string.nojudge, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A new MediaController and completion listener are attached on every call, and the URI is set
     * before start. Both branches start playback and hide the overlay play icon. start() only
     * requests playback, so the record below is posted right away without waiting for the video to
     * load.
     */
    private void playVideo(String data, int detailId) {
        Uri uri = Uri.parse(data);
        video.setMediaController(new MediaController(this));
        video.setOnCompletionListener(new MyPlayerOnCompletionListener());
        video.setVideoURI(uri);
        if ((video!=null&&video.isPlaying())){
            video.stopPlayback();
            video.start();
            ivPlayVideo.setVisibility(View.GONE);
        }else {
            if (video != null) {
                video.start();
                ivPlayVideo.setVisibility(View.GONE);
            }
        }
        setLearnRoused(detailId);
    }

    /**
     * Builds a LearnRrecordEntity with the uid taken from the stored "level" preference.
     * Integer.valueOf throws if that value is not a decimal integer. The POST itself carries only
     * courseDetailId as a form parameter.
     */
    private void setLearnRoused(int detailId) {
        LearnRrecordEntity learnRrecordEntity = new LearnRrecordEntity();
        learnRrecordEntity.setUid(Integer.valueOf(SharedPreferencesUtils.getString(PlayLearnVideoActivity.this, "level")));
        learnRrecordEntity.setCourseId(1);
        learnRrecordEntity.setCourseDetailId(detailId);
        String s = gson.toJson(learnRrecordEntity);
        Log.e("", "" + RequestBody.create(JSON, s));
        OkGo.<String>post(API.getInstance().setLearnRosed())
                .tag(this)
                .params("courseDetailId", detailId)
                .execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = String.valueOf(response.body());
                Log.e("", body);
                AddLeranProcess addLeranProcess = gson.fromJson(body, AddLeranProcess.class);
                // The outcome is only logged; nothing on screen changes and there is no retry.
                if (200==addLeranProcess.getCode()){
                    Log.e(TAG, "添加成功");
                }else {
                    Log.e(TAG, "添加失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }


    /**
     * All clicks are routed to onClick; this must run after initView because it uses the views
     * found there.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        ivPlayVideo.setOnClickListener(this);
        tvLearndelits.setOnClickListener(this);
        tvLearnlist.setOnClickListener(this);
        linearLisetLearnshow.setOnClickListener(this);

    }

    /**
     * gson is created here first because every network callback uses it.
     */
    private void initView() {
        gson = new Gson();
        tv_learaitemtitle = findViewById(R.id.tv_learaitemtitle);
        video = findViewById(R.id.video);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        if (AppUtil.isNotEmpty(title)){
            tvTitle.setText(title);
            tv_learaitemtitle.setText(title);
        }else {
            // When title is empty, the item title still receives it as given, while the header is
            // cleared.
            tv_learaitemtitle.setText(title);
            tvTitle.setText("");
        }
        ivPlayVideo = findViewById(R.id.iv_playVideo);
        tvLearnlist = findViewById(R.id.tv_learnlist);
        tvLearndelits = findViewById(R.id.tv_learndelits);
        linear_jionLearn = findViewById(R.id.linear_jionLearn);
        linear_details = findViewById(R.id.linear_details);
        linearLisetLearnshow = findViewById(R.id.linear_lisetLearnshow);
        playRecyclerView = findViewById(R.id.playRecyclerView);
        imageRecyclerView = findViewById(R.id.imageRecyclerView);
        tv_numCourse = findViewById(R.id.tv_numCourse);
    }

    /**
     * Dispatches by view id; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Switches to the chapter-list panel and swaps the two tab colours.
            case R.id.tv_learnlist:
                linear_jionLearn.setVisibility(View.VISIBLE);
                tvLearnlist.setTextColor(getResources().getColor(R.color.tablayoutColor));
                tvLearndelits.setTextColor(getResources().getColor(R.color.tablaColor));
                linear_details.setVisibility(View.GONE);
                break;
            // The details panel is shown only after getCourse succeeds, not on the tap itself.
            case R.id.tv_learndelits:
                if (AppUtil.isNotEmpty(courseId)){
                    getCourse(courseId);
                }else {
                    ToastUtils.shortMsg("暂无详情查看");
                }

                break;
            // Uses the same URL-or-getVip rule as a list click, applied to selectedVideo.
            case R.id.iv_playVideo:
                if (selectedVideo==null){
                    ToastUtils.shortMsg("请选择视频播放");
                    break;
                }
                List<String> sourceUrl = selectedVideo.getSourceUrl();
                int id = selectedVideo.getId();
                if (sourceUrl!=null&&sourceUrl.size()>0){
                    String s = sourceUrl.get(0);
                    if (AppUtil.isNotEmpty(s)){
                        playVideo(s,id);
                    }
                }else {
                    getVip(id);
                }
                break;
            // Toggles only between VISIBLE and GONE; an INVISIBLE list stays as it is.
            case R.id.linear_lisetLearnshow:
                if (playRecyclerView.getVisibility()==View.VISIBLE){
                    playRecyclerView.setVisibility(View.GONE);
                }else if (playRecyclerView.getVisibility()==View.GONE){
                    playRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Completion only shows a toast; it does not move on to the next chapter.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(PlayLearnVideoActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the other requests, this one is not tagged. On 200 it switches to the details panel
     * and fills the images; an empty resource list or a non-200 code switches back to the list
     * tab, with a toast only in the empty case.
     */
    private void getCourse(String id) {
        OkGo.<String>get(API.getInstance().getCourseChild())
                .params("cid",id)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = String.valueOf(response.body());
                Log.e("PlayLearnVideoActivity",s);
                CourseDetailsVideo courseDetails = gson.fromJson(s, CourseDetailsVideo.class);
                if (200==courseDetails.getCode()){
                    linear_jionLearn.setVisibility(View.GONE);
                    linear_details.setVisibility(View.VISIBLE);
                    tvLearnlist.setTextColor(getResources().getColor(R.color.tablaColor));
                    tvLearndelits.setTextColor(getResources().getColor(R.color.tablayoutColor));
                    // getData() is dereferenced straight away, so a 200 reply must include a data
                    // object.
                    contentResourceList = courseDetails.getData().getContentResource();
                    if (contentResourceList!=null&&contentResourceList.size()>0){
                        setImageList(contentResourceList);
                    }else {
                        ToastUtils.shortMsg("暂无详情查看");
                        linear_jionLearn.setVisibility(View.VISIBLE);
                        linear_details.setVisibility(View.GONE);
                        tvLearnlist.setTextColor(getResources().getColor(R.color.tablayoutColor));
                        tvLearndelits.setTextColor(getResources().getColor(R.color.tablaColor));
                    }
                }else {
                    linear_jionLearn.setVisibility(View.VISIBLE);
                    linear_details.setVisibility(View.GONE);
                    tvLearnlist.setTextColor(getResources().getColor(R.color.tablayoutColor));
                    tvLearndelits.setTextColor(getResources().getColor(R.color.tablaColor));
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Copies url, width and height into one ImageInfoBean per resource, so three resources give
     * three rows.
     */
    private void setImageList(List<CourseDetailsVideo.DataBean.ContentResourceBean> contentResourceList) {
        List<ImageInfoBean> list = new ArrayList<>();
        for (int i = 0; i < contentResourceList.size(); i++) {
            ImageInfoBean imageInfoBean = new ImageInfoBean();
            imageInfoBean.setUrl(contentResourceList.get(i).getUrl());
            imageInfoBean.setWidth(contentResourceList.get(i).getWidth());
            imageInfoBean.setHeight(contentResourceList.get(i).getHeight());
            list.add(imageInfoBean);
        }
        if (list.size() > 0) {
            setImageAdapter(list);
        }
    }

    /**
     * Creates a new adapter on each call, so repeated taps on the details tab replace the earlier
     * images instead of appending to them.
     */
    private void setImageAdapter(List<ImageInfoBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        imageRecyclerView.setLayoutManager(manager);
        TemplateDetailsAdapter mAdapter = new TemplateDetailsAdapter(list, this);
        imageRecyclerView.setAdapter(mAdapter);
    }
}
