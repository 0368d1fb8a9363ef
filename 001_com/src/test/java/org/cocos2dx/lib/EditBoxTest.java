/*
 * Places a Cocos2dxEditBoxLayout with index 4 in AppActivity's ResizeLayout, then drives focus,
 * typing, Enter, OK, refocus and Cancel. It compares the lines logged under tag
 * Cocos2dxEditBoxHelper with the expected calls in order.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EditBoxTest {

	@Test
	public void editRowReportsFocusTypingEnterOkAndCancel() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ResizeLayout frame = (ResizeLayout) activity.getGLSurfaceView().getParent();
		Cocos2dxEditBoxLayout row = new Cocos2dxEditBoxLayout(activity);
		// The index 4 given here appears in every logged call.
		row.createEditBox(4, frame);
		frame.addView(row);

		row.editBox.requestFocus();
		// Robolectric's window does not track focus; it reports the box as the focused view.
		shadowOf(activity).setCurrentFocus(row.editBox);
		row.editBox.setText("关羽");
		// Enter and OK together produce closeKeyboard and an editingDidEnd with cancel=false.
		row.editBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		row.buttonOK.performClick();
		// Focusing the box again starts a second editing session, which Cancel ends with
		// cancel=true.
		row.editBox.requestFocus();
		row.buttonCancel.performClick();

		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxEditBoxHelper")) {
			calls.add(item.msg);
		}
		assertEquals(Arrays.asList("editingDidBegin 4", "editingChanged 4 关羽", "closeKeyboard 4",
				"editingDidEnd 4 关羽 cancel=false action=0", "editingDidBegin 4",
				"editingDidEnd 4 关羽 cancel=true action=0"), calls);
	}
}
