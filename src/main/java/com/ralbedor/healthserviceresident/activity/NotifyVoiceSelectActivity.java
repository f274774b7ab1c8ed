/*
 * Lets the user pick the sound used for message notifications from the device's notification
 * ringtones. NotifyVoiceAdapter builds the list once from RingtoneManager, with a leading entry
 * that has no URI, and checks the row whose URI equals the one stored in UserPreferences. Tapping
 * a row previews its sound through the shared ringtone field, which stopSound and onDestroy end.
 * Saving writes the chosen URI and its resolved file path into the status-bar notification config,
 * passes it to NIMClient, and returns the URI to the caller under EXTRA_NOTIFY_VOICE_URI.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.mandala.healthserviceresident.R;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyVoiceSelectActivity extends BaseCompatActivity {
	private ListView listView = null;

	private Button saveButton = null;

	private ImageView backIv = null;

	private NotifyVoiceAdapter adapter = null;

	/**
	 * Entry currently chosen; it starts as the adapter's initial selection, changes on each tap,
	 * and is what the save button stores.
	 */
	private NotifyVoiceEntry slectedEntry = null;
	
	/**
	 * Ringtone being previewed, kept so that a new preview or onDestroy can stop it.
	 */
	private Ringtone ringtone = null;
	
	
	/**
	 * Result extra carrying the saved content URI, or null when the entry without a URI was saved.
	 */
	public static final String EXTRA_NOTIFY_VOICE_URI ="extra_notify_voice_uri";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_voice_select);
		initView();
		initListener();
	
	}

	private void initView() {
		listView = (ListView)findViewById(R.id.listView);
		saveButton = (Button) findViewById(R.id.button);
		backIv = (ImageView) findViewById(R.id.iv_back);
	}

	private void initListener() {
		// The adapter is built before the selection is read so that getSelectedItem reflects the
		// stored URI; with no match it stays at index 0, the entry without a URI.
		adapter = new NotifyVoiceAdapter(this, UserPreferences.getRingVoiceUri());
		slectedEntry = adapter.getSelectedItem();
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedIndex(position);
				slectedEntry = (NotifyVoiceEntry) parent.getAdapter().getItem(position);
				try {
					Uri uri = null;
					// An entry with no URI previews the device's current default notification
					// sound instead.
					if (TextUtils.isEmpty(slectedEntry.contentUri)) {
						uri = RingtoneManager.getActualDefaultRingtoneUri(NotifyVoiceSelectActivity.this, RingtoneManager.TYPE_NOTIFICATION);
					} else {
						uri = Uri.parse(slectedEntry.contentUri);
					}
					// The previous preview is stopped first so that two previews don't overlap.
					stopSound();
					ringtone = RingtoneManager.getRingtone(NotifyVoiceSelectActivity.this,uri);
					ringtone.play();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		listView.setSelection(adapter.getSelectedIndex());
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
				String contentUri =null;
				// Only an entry with a URI sets a custom sound; otherwise both the stored URI and
				// notificationSound become null.
				if (slectedEntry !=null && !TextUtils.isEmpty(slectedEntry.contentUri)) {
					contentUri = slectedEntry.contentUri;
					// The SDK config gets a file URI resolved through the MediaStore, while
					// preferences keep the content URI, which is what the adapter matches to
					// reselect the row next time.
					config.notificationSound = converContentUri2Path(slectedEntry.contentUri);
				} else {
					config.notificationSound = null;
				}
				UserPreferences.setRingVoiceUri(contentUri);
				UserPreferences.setStatusConfig(config);
				NIMClient.updateStatusBarNotificationConfig(config);
				Intent intent = new Intent();
				intent.putExtra(EXTRA_NOTIFY_VOICE_URI, contentUri);
				setResult(RESULT_OK, intent);
				 finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopSound();
	}
	
	/**
	 * The reference is cleared only when a preview is still playing; a ringtone that has finished
	 * stays referenced until it is replaced.
	 */
	private void stopSound() {
		if (ringtone !=null && ringtone.isPlaying()) {
			ringtone.stop();
			ringtone = null;
		}
	}
	
	private String converContentUri2Path(String uriString) {
		String path =null;
			try {
				Uri uri = Uri.parse(uriString);
				Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int field = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
						if (field > -1) {
							path = cursor.getString(field);
						}
					}
					cursor.close();
				}
				path = Uri.fromFile(new File(path)).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return path;
	}
	
	public static class ViewHolder {
		TextView tv;
		ImageView iv;

		public ViewHolder(View view) {
			tv = (TextView) view.findViewById(R.id.select_imagebtn_ring_tv);
			iv = (ImageView) view.findViewById(R.id.select_imagebtn_btn);
		}
	}

	public static class NotifyVoiceAdapter extends BaseAdapter {
		private List<NotifyVoiceEntry> ringList = null;
		private Context mContext = null;
		/**
		 * Index into ringList of the checked row; 0 is the leading entry without a URI.
		 */
		private int selectedIndex = 0;
		private String initUri=null;
		public NotifyVoiceAdapter(Context mContext, String initUri) {
			this.mContext = mContext;
			this.initUri = initUri;
			getRings();
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		public NotifyVoiceEntry getSelectedItem() {
			return ringList.get(selectedIndex);
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		/**
		 * Rebuilds ringList: position 0 is the entry with no URI, then one entry per notification
		 * ringtone in cursor order. Each URI is the cursor's base URI plus "/" plus the row id,
		 * the same form that is compared against initUri. If the third ringtone matches, pos is 3
		 * and selectedIndex becomes 3.
		 */
		public void getRings() {
			ringList = new ArrayList<NotifyVoiceEntry>();
			NotifyVoiceEntry entry = new NotifyVoiceEntry();
			entry.title = "跟随系统";
			ringList.add(entry);
			RingtoneManager rm = new RingtoneManager(mContext);
			rm.setType(RingtoneManager.TYPE_NOTIFICATION);
			Cursor cursor = rm.getCursor();
			int pos =1;
			if (cursor.moveToFirst()) {
				do {
					entry = new NotifyVoiceEntry();
					entry.title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
					entry.contentUri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/"
							+ cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
					
					if (entry.contentUri.equals(initUri)) {
						selectedIndex = pos;
					}
					pos++;
					ringList.add(entry);
				} while (cursor.moveToNext());
			}
		}

		@Override
		public int getCount() {
			return ringList.size();
		}

		@Override
		public Object getItem(int position) {
			return ringList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.notify_voise_select_adapter, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The check mark comes from selectedIndex rather than from the ListView's choice mode,
			// which is why setSelectedIndex calls notifyDataSetChanged to redraw the rows.
			viewHolder.iv.setBackgroundResource(selectedIndex == position ? R.drawable.circle_checked : R.drawable.circle_uncheck);
			viewHolder.tv.setText(ringList.get(position).title);
			return convertView;
		}
	}

	public static class NotifyVoiceEntry implements Serializable {
		public String title = null;
		public String contentUri = null;
	}
}
