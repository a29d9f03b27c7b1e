/*
 * Shows five star ratings (teacher, after-sales, training, app and goods), fills them from a GET
 * request to the score endpoint, and posts the current values back when the confirm button is
 * tapped. Each rating is kept twice, as an int field and on its AndRatingBar. The change listeners
 * copy bar values into the fields, and setStar copies server values onto the bars. initView must
 * run before the other setup steps because it finds the views and creates the Gson instance that
 * both network callbacks parse with. A successful submit shows a toast and closes the page.
 */
package com.elsadex.HotWheels.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsadex.HotWheels.R;
import com.elsadex.HotWheels.base.BaseActivity;
import com.elsadex.HotWheels.entity.my.Score;
import com.elsadex.HotWheels.entity.my.ScoreEntity;
import com.elsadex.HotWheels.httpService.API;
import com.elsadex.HotWheels.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import per.wsj.library.AndRatingBar;

/**
 * 意见反馈页面
 */

public class AdviceActivity extends BaseActivity {
    /**
     * Log tag for the response bodies that both requests log.
     */
    private static String TAG = "AdviceActivity";
    private RecyclerView adviceRecyclerView;
    private ImageView iv_back;
    private AndRatingBar ratingbar_teacher, ratingbar_service, ratingbar_training, ratingbar_app, ratingbar_all;
    private Button bt_sure;
    /**
     * Current ratings, one per bar, posted by score; each holds only the whole-star part of its
     * bar's value.
     */
    private int teacherStar;
    private int afterSalesStar;
    private int trainingStar;
    private int appStar;
    private int productStar;
    private Gson gson;
    /**
     * Data block from the last successful score GET, read only inside that callback.
     */
    private ScoreEntity.DataBean scoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        // A default of 1 is what score posts for any bar the user never touches, unless the server
        // load has replaced it.
        teacherStar = 1;
        afterSalesStar = 1;
        trainingStar = 1;
        appStar = 1;
        productStar = 1;
        // initListener attaches listeners to the views initView finds, and getScore's callback
        // uses the Gson it creates, so this order is required.
        initView();
        initListener();
        // getScore only starts an asynchronous request; setStar sets the saved ratings once the
        // response arrives.
        getScore();
        // Only the app bar gets wider star gaps; the other bars keep their own spacing.
        ratingbar_app.setStarSpacing(3.0F);

    }

    private void getScore() {
        // Tagged with this activity, as the POST in score is too.
        GetRequest<String> stringGetRequest = OkGo.<String>get(API.getInstance().getScore()).tag(this);
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = String.valueOf(response.body());
                Log.e(TAG, body);
                // Only code 200 with a non-null data block applies the stored ratings; any other
                // response leaves the defaults of 1 in place.
                ScoreEntity scoreEntity = gson.fromJson(body, ScoreEntity.class);
                if (200 == scoreEntity.getCode()) {
                    scoreData = scoreEntity.getData();
                    if (scoreData != null) {
                        teacherStar = scoreData.getTeacherScore();
                        afterSalesStar = scoreData.getSalesScore();
                        appStar = scoreData.getAppScore();
                        trainingStar = scoreData.getTrainScore();
                        productStar = scoreData.getGoodsScore();
                        // The fields are set before the bars, so a submit with no further changes
                        // sends the loaded values back. setStar takes appStar before trainingStar,
                        // in the order of its parameters.
                        setStar(teacherStar, afterSalesStar, appStar, trainingStar, productStar);

                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure only the base callback runs, and the bars keep their current values.
                super.onError(response);
            }
        });
    }

    /**
     * Each value from the server becomes the rating of the matching bar.
     */
    private void setStar(int teacherStar, int afterSalesStar, int appStar, int trainingStar, int productStar) {
        ratingbar_teacher.setRating(teacherStar);
        // Only the teacher bar has its drawable state refreshed.
        ratingbar_teacher.refreshDrawableState();
        ratingbar_service.setRating(afterSalesStar);
        ratingbar_training.setRating(trainingStar);
        ratingbar_app.setRating(appStar);
        ratingbar_all.setRating(productStar);

    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ratingbar_teacher.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar simpleRatingBar, float rating) {
                // The cast drops any fraction, so a rating of 3.5 is stored and posted as 3; the
                // other four listeners do the same.
                teacherStar = (int) rating;
            }
        });
        ratingbar_service.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar simpleRatingBar, float rating) {
                afterSalesStar = (int) rating;
            }
        });
        ratingbar_training.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar simpleRatingBar, float rating) {
                trainingStar = (int) rating;
            }
        });
        ratingbar_app.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar simpleRatingBar, float rating) {
                appStar = (int) rating;
            }
        });
        ratingbar_all.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar simpleRatingBar, float rating) {
                productStar = (int) rating;
            }
        });
        // Submits whatever the five fields hold at the moment of the tap.
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score();
            }
        });
    }

    /**
     * 评分
     */
    private void score() {
        // Form parameter names differ from the field names: afterSalesStar goes as salesScore,
        // trainingStar as trainScore and productStar as goodsScore.
        PostRequest<String> stringPostRequest = OkGo.<String>post(API.getInstance().setScore()).tag(this);
        stringPostRequest.params("teacherScore", teacherStar)
                .params("salesScore", afterSalesStar)
                .params("trainScore", trainingStar)
                .params("goodsScore", productStar)
                .params("appScore", appStar)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = String.valueOf(response.body());
                        Log.e(TAG, body);
                        Score score = gson.fromJson(body, Score.class);
                        // Only a non-null response with code 200 confirms and closes the page; any
                        // other result leaves it open with no message.
                        if (score != null) {
                            if (200 == score.getCode()) {
                                ToastUtils.shortMsg("评分成功");
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed submit keeps the page open, so the user can tap confirm again.
                        super.onError(response);

                    }
                });

    }


    private void initView() {
        gson = new Gson();
        iv_back = findViewById(R.id.iv_back);

        adviceRecyclerView = findViewById(R.id.adviceRecyclerView);
        bt_sure = findViewById(R.id.bt_sure);
        ratingbar_teacher = findViewById(R.id.ratingbar_teacher);
        ratingbar_service = findViewById(R.id.ratingbar_service);
        ratingbar_training = findViewById(R.id.ratingbar_training);
        ratingbar_app = findViewById(R.id.ratingbar_app);
        ratingbar_all = findViewById(R.id.ratingbar_all);
    }
}
