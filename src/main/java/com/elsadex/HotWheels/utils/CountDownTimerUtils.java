package com.elsadex.HotWheels.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.elsadex.HotWheels.R;

/**
 * Shows the seconds left on the button and keeps it unclickable until the countdown ends.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button button;
    private Context context;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(Context mcontext,Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = mcontext;
    }

    //计时完毕的方法
    @Override
    public void onFinish() {
        // Makes the button clickable again and restores its idle text, background and color.
        button.setText("重新获取验证码");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.sendmesssge_bg);
        button.setTextColor(context.getResources().getColor(R.color.yzm_uncheck));
    }

    //计时时候显示的方法
    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59,999 ms shows "59s".
        button.setText(millisUntilFinished / 1000 + "s后重新获取验证码");
        button.setBackgroundResource(R.drawable.sendmesssgechecked_bg);
        button.setTextColor(context.getResources().getColor(R.color.yzm_checked));
    }
}
