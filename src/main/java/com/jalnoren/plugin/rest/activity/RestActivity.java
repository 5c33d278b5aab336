/*
 * Full-screen rest screen whose mode comes from the intent. Without a type extra it checks once a
 * second and finishes when neither the sleep window nor the timer plugin's remaining rest time
 * applies; with a type it stays until it is closed. A passed parent verification (result 1) lifts
 * sleep rest, resets REST_START and closes the screen.
 */
package com.jalnoren.plugin.rest.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.bo.VerifyBo;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugin.bbalarm.R;
import com.jalnoren.plugin.bbtimer.PluginBBTimer;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.widgets.BBActivity;
import com.ralbetec.jalnoren.utils.BBSoundUtil;

import java.util.Random;

/**
 * 休息界面：防沉迷的休息、夜间休息（RestBo.showRest）和宝宝闹钟的提示窗（RestBo.showDialogAct，extra "type"、"has"）。
 * 休息时每秒检查一次，休息结束后自己关闭；家长中心按钮打开家长验证，通过后结束休息并关闭
 */
public class RestActivity extends BBActivity {

    /**
     * Spoken clips; one is picked at random each time the screen opens.
     */
    private static final int[] WORDS = {R.raw.restword, R.raw.restword_1, R.raw.restword_2, R.raw.restword_3, R.raw.restword_4};

    private final Handler handler = new Handler();
    private final Runnable checkRest = new Runnable() {
        @Override
        public void run() {
            if (isResting()) {
                // Re-posts itself once a second while rest continues; the chain ends either by
                // finish or by removal in onDestroy.
                handler.postDelayed(this, 1000);
            } else {
                finish();
            }
        }
    };

    @Override
    protected View initContentView() {
        // The layout follows the app-wide screen orientation flag.
        return View.inflate(this, App.get().isScreenVertical ? R.layout.act_rest_vertical : R.layout.act_rest, null);
    }

    @Override
    protected void initView() {
        View back = findViewById(R.id.iv_rest_back);
        // 只有可关闭的提示窗有返回键
        if (getIntent().getBooleanExtra("has", false)) {
            back.setOnClickListener(v -> finish());
        } else {
            back.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_rest_parentcenter).setOnClickListener(
                v -> VerifyBo.showVerify4Fixed(1, Const.RequestCode.ENTER_PARENTCENTER, false));
        BBSoundUtil.get().playSound(WORDS[new Random().nextInt(WORDS.length)]);
        // 提示窗不跟随休息时间
        if (getIntent().getStringExtra("type") == null) {
            handler.postDelayed(checkRest, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 计时器据此知道已进入休息界面；验证页也从这里打开，结果回到这里
        App.get().curActivity = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 counts as passed; any other result leaves the rest screen open.
        if (requestCode == Const.RequestCode.ENTER_PARENTCENTER && resultCode == 1) {
            // Sleep rest is lifted only inside the sleep window; the REST_START reset below always
            // runs on a pass.
            if (TimerManager.get().isSleepTime()) {
                TimerManager.get().setOutSleepRest();
            }
            PC_KeyChainUtils.INSTANCE.setKeyData("REST_START", "0");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending check so that it cannot run finish after the Activity is destroyed.
        handler.removeCallbacks(checkRest);
        super.onDestroy();
    }

    /**
     * 夜间休息时间内，或防沉迷的休息时间还有剩余
     */
    private boolean isResting() {
        // The plugin is looked up by class name on each check; if it is not registered, only the
        // sleep window decides.
        BBPlugin timer = BBPluginManager.get().getPlugin(PluginBBTimer.class.getName());
        return TimerManager.get().isSleepTime() || (timer != null && ((PluginBBTimer) timer).getResidualRestTime() > 0);
    }
}
