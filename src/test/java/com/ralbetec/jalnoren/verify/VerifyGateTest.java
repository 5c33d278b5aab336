/*
 * Opens the verification gates that VerifyBo starts from Main in landscape and answers them
 * through their view models and views. Each test checks the result code set on the gate and the
 * request code and result that the ResultManager listener receives. Type 1 opens
 * MultiVerifyActivity, type 3 opens ImageVerifyActivity and type 6 opens
 * InLandMultiVerifyActivity, each with request code 8413. Delays in the gates run by moving the
 * main looper's clock with idle(). The last two tests check LocalVerifyRepository's options and
 * the factor range of the harder question type directly.
 */
package com.ralbetec.jalnoren.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bo.VerifyBo;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyViewModel;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.verify.bean.ImageAnswer;
import com.ralbetec.jalnoren.verify.repository.ImageResourceIds;
import com.ralbetec.jalnoren.verify.repository.LocalVerifyRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 游戏是横屏的，验证页用横屏布局 */
@Config(qualifiers = "land")
@RunWith(RobolectricTestRunner.class)
public class VerifyGateTest {

    private final List<int[]> results = new ArrayList<>();
    /**
     * Stores {requestCode, result} for each result the listener receives.
     */
    private final ResultManager.OnResultListener listener = (rc, result, data) -> results.add(new int[]{rc, result});
    private Activity host;

    @Before
    public void setUp() {
        // The listener is registered before each test and removed after it, so results holds only
        // the current test's entries.
        ResultManager.get().register(listener);
        // 游戏主界面：验证页由它启动，结果回到它的 onActivityResult
        host = Robolectric.buildActivity(Main.class).setup().get();
    }

    @After
    public void tearDown() {
        ResultManager.get().unregister(listener);
    }

    /** 打开 VerifyBo 启动的验证页 */
    private Intent started(Class<?> expected) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        while (started.intent.getComponent() == null) { // 启动时的权限申请
            started = shadowOf(host).getNextStartedActivityForResult();
        }
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        // The request code given to showVerify4Fixed reaches the started intent unchanged.
        assertEquals(8413, started.requestCode);
        return started.intent;
    }

    private <T extends Activity> T openGate(int verifyType, Class<T> expected) {
        VerifyBo.showVerify4Fixed(verifyType, 8413, false);
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    /**
     * Moves the main looper's clock forward so that posts delayed within that time run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int resultCode(Activity activity) {
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void choiceGatePassesOnTheProductAndThenSkipsForAWhile() {
        App.get().channel = "A005";
        MultiVerifyActivity gate = openGate(1, MultiVerifyActivity.class);
        // q holds the two factors and options holds six candidate values. The layout at the
        // product's index is clicked; for example, q = {7, 8} clicks the option 56.
        int[] q = gate.viewModel.getQuestionLiveData().getValue();
        int[] options = gate.viewModel.getOptionsLiveData().getValue();
        int[] layouts = {R.id.result1_layout, R.id.result2_layout, R.id.result3_layout,
                R.id.result4_layout, R.id.result5_layout, R.id.result6_layout};
        for (int i = 0; i < 6; i++) {
            if (options[i] == q[0] * q[1]) {
                gate.findViewById(layouts[i]).performClick();
            }
        }
        // 300 ms lets the delayed finish run. The gate then returns 1 and the listener gets (8413,
        // 1).
        idle(300);
        assertTrue(gate.isFinishing());
        assertEquals(1, resultCode(gate));
        assertEquals(8413, results.get(0)[0]);
        assertEquals(1, results.get(0)[1]);

        // 刚通过过：不再显示，直接返回 1
        VerifyBo.showVerify4Fixed(1, 8413, false);
        // Only create() is run: the gate finishes at once with result 1, never builds a view
        // model, and the listener gets a second entry.
        MultiVerifyActivity again = Robolectric.buildActivity(MultiVerifyActivity.class, started(MultiVerifyActivity.class)).create().get();
        assertTrue(again.isFinishing());
        assertNull(again.viewModel);
        assertEquals(1, resultCode(again));
        assertEquals(2, results.size());
    }

    @Test
    public void choiceGateLocksAfterTooManyWrongAnswers() {
        App.get().channel = "A005";
        MultiVerifyActivity gate = openGate(1, MultiVerifyActivity.class);
        for (int n = 0; n < VerifyConfig.get().getMaxErrorTime(); n++) {
            idle(500);
            int[] q = gate.viewModel.getQuestionLiveData().getValue();
            // If option one is the product, option two cannot be, since the options are distinct,
            // so either choice is wrong.
            int wrong = gate.viewModel.getOptionsLiveData().getValue()[0] == q[0] * q[1] ? R.id.result2_layout : R.id.result1_layout;
            gate.findViewById(wrong).performClick();
            idle(300);
        }
        // After the maximum number of errors the gate returns 0 and the config stays locked.
        assertEquals(0, resultCode(gate));
        assertEquals(0, results.get(0)[1]);
        assertTrue(VerifyConfig.get().isLocked());

        // 锁定期间不打开验证页，直接返回 0
        VerifyBo.showVerify4Fixed(1, 8413, true);
        // Drains every recorded start. None of them has a component, yet the listener still gets
        // result 0.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
            assertNull(next.intent.getComponent()); // 只有启动时的权限申请
        }
        assertEquals(0, results.get(1)[1]);
    }

    @Test
    public void keypadGatePassesOnTypedProductAndCancelsOnClose() {
        InLandMultiVerifyActivity gate = openGate(6, InLandMultiVerifyActivity.class);
        idle(500);
        int product = gate.viewModel.getQuestionLiveData().getValue()[0] * gate.viewModel.getQuestionLiveData().getValue()[1];
        int[] keys = {R.id.number0_layout, R.id.number1_layout, R.id.number2_layout, R.id.number3_layout, R.id.number4_layout,
                R.id.number5_layout, R.id.number6_layout, R.id.number7_layout, R.id.number8_layout, R.id.number9_layout};
        // The product is typed one digit at a time; for example, 7 × 8 = 56 presses 5 then 6,
        // while 3 × 3 = 9 presses only 9.
        if (product >= 10) {
            gate.findViewById(keys[product / 10]).performClick();
        }
        gate.findViewById(keys[product % 10]).performClick();
        idle(300);
        assertEquals(1, resultCode(gate));
        assertEquals(1, results.get(0)[1]);

        // This gate is built straight from extras, with request code 8410 and FORCE_SHOW, instead
        // of through VerifyBo. Close sets result −1 and the listener sees 8410.
        InLandMultiVerifyActivity closed = Robolectric.buildActivity(InLandMultiVerifyActivity.class,
                new Intent().putExtra("REQUEST_CODE", 8410).putExtra("FORCE_SHOW", true)).setup().get();
        closed.findViewById(R.id.close).performClick();
        assertEquals(-1, resultCode(closed));
        assertEquals(8410, results.get(1)[0]);
    }

    @Test
    public void pictureGateNeedsEveryRightPictureAndReloadsOnAWrongOne() {
        ImageVerifyActivity gate = openGate(3, ImageVerifyActivity.class);
        List<ImageAnswer> answers = gate.viewModel.getAnswers().getValue();
        int wrong = 0;
        // Finds the first picture that is not a right one.
        while (answers.get(wrong).isRight()) {
            wrong++;
        }
        gate.findViewById(ImageResourceIds.ANSWER_IDS[wrong]).performClick();
        assertEquals(answers, gate.viewModel.getAnswers().getValue()); // 前 1 秒不响应
        idle(1000);
        gate.findViewById(ImageResourceIds.ANSWER_IDS[wrong]).performClick();
        // After the first second, a wrong pick replaces the answer list with a new list and counts
        // one error.
        assertFalse(answers == gate.viewModel.getAnswers().getValue());
        assertEquals(1, gate.viewModel.errorCount);

        answers = gate.viewModel.getAnswers().getValue();
        idle(1000);
        // On the new set, every right picture is tapped and the gate returns 1.
        for (int i = 0; i < 6; i++) {
            if (answers.get(i).isRight()) {
                gate.findViewById(ImageResourceIds.ANSWER_IDS[i]).performClick();
            }
        }
        assertEquals(1, resultCode(gate));
        assertEquals(1, results.get(0)[1]);
    }

    @Test
    public void optionsAreSixDistinctTwoDigitValuesWithTheProduct() {
        LocalVerifyRepository repository = new LocalVerifyRepository(App.get());
        // For each factor pair from 3 to 9, the options must be six distinct values from 0 to 99
        // that include the product; for example, 9 × 9 must have 81 among them.
        for (int a = 3; a <= 9; a++) {
            for (int b = 3; b <= 9; b++) {
                Set<Integer> seen = new HashSet<>();
                for (int v : repository.getOptions(new int[]{a, b})) {
                    assertTrue(v >= 0 && v <= 99);
                    seen.add(v);
                }
                assertEquals(6, seen.size());
                assertTrue(seen.contains(a * b));
            }
        }
    }

    @Test
    public void harderTypeAsksOnlyFactorsFromFourToNine() {
        MultiVerifyViewModel vm = new MultiVerifyViewModel(App.get());
        vm.setVerifyType(2);
        // Thirty generated questions of type 2 must all have both factors from 4 to 9.
        for (int i = 0; i < 30; i++) {
            vm.generateQuestion();
            int[] q = vm.getQuestionLiveData().getValue();
            assertTrue(q[0] >= 4 && q[1] >= 4 && q[0] <= 9 && q[1] <= 9);
        }
    }
}
