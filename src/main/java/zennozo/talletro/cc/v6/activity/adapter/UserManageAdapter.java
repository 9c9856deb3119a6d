/*
 * Fills a list view with one row per user of a device, showing the user's name (or uuid when the
 * name is blank) and a status label worked out from the user's type and validity period. Each row
 * wires three gestures: a tap on the status opens a detail screen, a long press on a type 2 or 02
 * user offers deletion, and a tap on the name opens a rename dialog. Before each launch, delete or
 * rename, the row's user is stored in ContentManageCenter.user. The list must be given through
 * setUserlist before rows are drawn, and the device entity is looked up once in the constructor.
 */
package zennozo.talletro.cc.v6.activity.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talletro.cloudhome.adapter.AbsBaseAdapter;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.DateUtils;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import java.util.List;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.DialogUtils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.utils.callback.IDialogEventListener;
import zennozo.talletro.cc.v6.activity.setting.SceneActivity;
import zennozo.talletro.cc.v6.activity.setting.ShowTempUserInfoActivity;
import zennozo.talletro.cloud.home.R;

public class UserManageAdapter extends AbsBaseAdapter {
	/**
	 * Held by reference, not copied, so deletions made by this adapter also remove from the
	 * caller's list.
	 */
	private List<UserInfo> userlist;
	private LayoutInflater inflater;
	private Activity ctx;
	private DeviceEntity deviceEntity;
	private String deviceID;

	public UserManageAdapter(Activity ctx, String devid, int isfrom) {
		super();
		deviceID = devid;
		this.ctx = ctx;
		// Resolved once from the id and isfrom flag; it is what the temp-user screen receives as
		// the "device" extra.
		deviceEntity = SingleFactory.deu.getDeviceEntity(devid, isfrom);
	}

	public void setUserlist(List userlist) {
		this.userlist = userlist;
	}

	@Override
	public int getCount() {
		// A list never set counts as empty, so the view draws no rows instead of failing.
		return userlist == null ? 0 : userlist.size();
	}

	@Override
	public Object getItem(int i) {
		return userlist.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (null == inflater) {
			// Created lazily on the first row from the application context and kept for later
			// rows.
			inflater = (LayoutInflater) MainApplication.getApplication().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		final ViewHolder viewHolder;
		// Recycled rows keep their holder in the tag, so the two text views are looked up only
		// when a row is first inflated.
		if (null == view) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.user_manage_item, null);
			viewHolder.userID = (TextView) view.findViewById(R.id.userid);
			viewHolder.scene = (TextView) view.findViewById(R.id.bind_scene);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.userID.setText(StringUtil.isNullOrEmpty(userlist.get(i).getUsername()) ? userlist.get(i).getUuid() : userlist.get(i).getUsername());
		String type = userlist.get(i).getUserType();

		// Types 0, 00, 1 and 01 always show as valid; types 2 and 02 depend on their period; any
		// other type gets an empty label.
		if (RegexUtils.isValid("1|01|0|00", type)) {
			viewHolder.scene.setText(ctx.getString(R.string.valid));
		} else if (RegexUtils.isValid("2|02", type)) {
			String peroid = userlist.get(i).getPeroid();
			if (!WlDebugUtil.isEmptyString(peroid)) {
				// The period is normally two parts joined by '#'. A 24-digit value without '#' is
				// instead cut into two 12-digit halves.
				String[] dates = peroid.split("#");
				if (RegexUtils.isNumber(peroid) && peroid.length() == 24) {
					dates = new String[2];
					dates[0] = peroid.substring(0, 12);
					dates[1] = peroid.substring(12);
				}
				if (null != dates && dates.length > 1) {
					String before = dates[0];
					String after = dates[1];
					String current = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
					if (WlDebugUtil.isEmptyString(before) || WlDebugUtil.isEmptyString(after)) {
						viewHolder.scene.setText(ctx.getString(R.string.invalid_user));
					} else {
						// Two 12-digit stamps are read as yyMMddHHmmss: prefixing "20" gives 14
						// digits for yyyyMMddHHmmss, and they are then reformatted to the same
						// yyyy-MM-dd HH:mm:ss form as the current time so all three compare alike.
						if (RegexUtils.isNumber(before) && before.length() == 12 && RegexUtils.isNumber(after) && after.length() == 12) {
							before = DateUtils.format("yyyy-MM-dd HH:mm:ss", DateUtils.parseStringToDate("20" + before, "yyyyMMddHHmmss").getTime());
							after = DateUtils.format("yyyy-MM-dd HH:mm:ss", DateUtils.parseStringToDate("20" + after, "yyyyMMddHHmmss").getTime());
						}

						// A start not after the end gives a valid label while now is not past the
						// end and a blank label once it has passed; a start after the end marks
						// the user invalid.
						if (DateUtils.compare_date(before, after) == -1 || DateUtils.compare_date(before, after) == 0) {
							if (DateUtils.compare_date(current, after) == -1 || DateUtils.compare_date(current, after) == 0) {
								viewHolder.scene.setText(ctx.getString(R.string.valid));
							} else {
								viewHolder.scene.setText("");
							}
						} else if (DateUtils.compare_date(before, after) == 1) {
							viewHolder.scene.setText(ctx.getString(R.string.invalid_user));
						} else {
							viewHolder.scene.setText("");
						}
					}
				} else {
					// A period with fewer than two parts gets no label.
					viewHolder.scene.setText("");
				}
			} else {
				viewHolder.scene.setText("");
			}
		} else {
			viewHolder.scene.setText("");
		}

		// Listeners are set again on every bind so a recycled row acts on its current position i,
		// not the one it was created for.
		viewHolder.scene.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				ContentManageCenter.user = userlist.get(i);
				// All six codes 0, 00, 1, 01, 2 and 02 match here, so each of them opens the
				// temp-user info screen with request code 4; other types do nothing.
				if (RegexUtils.isValid("2|02|1|01|0|00", type)) {
					setTempViewListener(view, i);
				}
				else if (RegexUtils.isValid("1|01|0|00", type)) {
					setManagerViewListener(view, i);
				}
			}
		});

		// Only rows of type 2 or 02 get a delete-on-long-press listener.
		if (RegexUtils.isValid("2|02", type)) {
			viewHolder.scene.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					DialogUtils.getDialog(ctx, ctx.getString(R.string.delete_user), ctx.getString(R.string.is_delete_temp_user), new IDialogEventListener() {

						@Override
						public void onCommit() {

							// The guard skips deletion when the list has shrunk since the row was
							// drawn. Removal happens at the same index i in both the adapter list
							// and the shared "temp" list, so the two must hold the same users in
							// the same order.
							if (i < userlist.size()) {
								ContentManageCenter.user = userlist.get(i);
								SingleFactory.bc.deleteUserInformation();
								userlist.remove(i);
								ContentManageCenter.users.get("temp").remove(i);
								notifyDataSetChanged();
							}
						}

						@Override
						public void onCannel() {

						}
					});
					// Returning true consumes the long press so the click listener does not also
					// fire.
					return true;
				}
			});
		}
		
		viewHolder.userID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog = DialogUtils.showInputDialog(ctx, false,
						ctx.getString(R.string.update_account_name), null,
						null, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The edit box is found two levels above the pressed button, so
								// this depends on the layout built by showInputDialog.
								ViewGroup vg = (ViewGroup) view.getParent()
										.getParent();
								EditText newName = (EditText) vg
										.findViewById(R.id.tv_info);
								// Any failure, such as an index no longer in the list, shows a
								// failure toast; the dialog is dismissed either way.
								try {
									UserInfo user = userlist.get(i);
									ContentManageCenter.user = user;
									user.setUsername(newName.getText().toString());
									SingleFactory.bc.modificationUserInformation();
									notifyDataSetChanged();
								} catch (Exception e) {
									CustomToast.show(ctx, ctx.getString(R.string.update_account_name_fail));
									e.printStackTrace();
								}
								dialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
			}
		});
		
		// Fires each time the last position is bound, including on later scrolls back to the end.
		if (userlist.size() - 1 == i && null != listener) {
			listener.onCompleted();
		}
		SingleFactory.mm.printWarnLog("adapter life cycle getView");
		return view;
	}

	/**
	 * 绑定情景
	 * 
	 * @param i
	 */
	private void setManagerViewListener(View view, int i) {
		// Opens the scene screen with request code 3, passing the user and the raw device id.
		ctx.startActivityForResult(new Intent(ctx, SceneActivity.class).putExtra("user", userlist.get(i)).putExtra("deviceid", deviceID), 3);
	}

	private void setNormalViewListener(View view, int i) {
		ctx.startActivityForResult(new Intent(ctx, SceneActivity.class).putExtra("user", userlist.get(i)).putExtra("deviceid", deviceID), 3);
	}

	private void setTempViewListener(View view, int i) {
		// The temp-user screen gets the whole device entity rather than the id.
		ctx.startActivityForResult(new Intent(ctx, ShowTempUserInfoActivity.class).putExtra("user", userlist.get(i)).putExtra("device", deviceEntity), 4);
	}

	class ViewHolder {
		TextView userID;
		TextView scene;
	}

	/**
	 * One field shared by all rows; it holds the most recently shown rename dialog, which both
	 * dialog buttons dismiss.
	 */
	private Dialog dialog;
}
