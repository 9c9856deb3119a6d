/*
 * Watches key presses for the digit sequence 123123 and, when it is typed, opens DateActivity in a
 * new task.
 */
package zennozo.talletro.cc.gateway.test;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.gateway.DateActivity;

public class AgentManage {
	private StringBuffer sb = new StringBuffer();

	public void dispatchkeyevent(KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			actionDown(event);
			break;
		case  KeyEvent.ACTION_MULTIPLE:
			actionMultiple(event);
			break;
		case  KeyEvent.ACTION_UP:
			actionUp(event);
			break;
		}
		
	}
	
	private void actionDown(KeyEvent event){
		 // Maps KEYCODE_0 to KEYCODE_9 onto 0 to 9; any other key falls outside that range, clears
		 // the buffer and ends the check.
		 int i = event.getKeyCode() - KeyEvent.KEYCODE_0;
		 if (i < 0 || i > 9) {
			 sb.setLength(0);
			 return;
		 }
		 sb.append(i);
		 int count = sb.toString().length();
		 String s = sb.toString();
		 if (count >= 6) {
			 // The match is a suffix, so typing 7 and then 1, 2, 3, 1, 2, 3 also triggers, with
			 // the buffer at 7123123.
			 if (s.endsWith("123123")) {
					Context c = MainApplication.getApplication()
							.getApplicationContext();
					// Starting an activity from the application context rather than an activity
					// requires FLAG_ACTIVITY_NEW_TASK.
					c.startActivity(new Intent(c, DateActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					sb.setLength(0);
			} else if (i > 99) {
				 sb.delete(0, 2);
			 } else if (i > 9) {
				 sb.deleteCharAt(0);
			 }
		}
	}
	private void actionUp(KeyEvent event){
		
	}
	private void actionMultiple(KeyEvent event){
		
	}
}
