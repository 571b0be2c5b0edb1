/*
 * Lets the player change nickname and sex. The save button trims the name, rejects an empty one or
 * one FilterUserName refuses, then sends it with the view's current sex in a background task. Only
 * an answer with status "0" updates the shared Apis.userInfo fields and closes the screen;
 * anything else shows a toast and keeps the screen open.
 */
package com.norvavel.pkgame.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.norvavel.filter.FilterUserName;
import com.norvavel.pkgame.Apis;
import com.norvavel.pkgame.dialog.ModifyUserInfoView;
import com.norvavel.pkgame.network.NetWorkTools;
import com.norvavel.pkgame.service.vo.BaseInfo;

import java.util.concurrent.Executors;

/**
 * 个人资料：修改昵称和性别，昵称不能含有 ill_words.txt 中的词
 */
public class MeEditActivity extends BaseActivity {

	private ModifyUserInfoView modifyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modifyView = new ModifyUserInfoView(this);
		setContentView(modifyView);
		// Prefilled from the cached user info, so the edit starts from the name last saved on this
		// device.
		modifyView.mEditTextName.setText(Apis.userInfo.getNickName());
		imageLoader.displayImage(Apis.userInfo.getImgUrl(), modifyView.mUserImageView);
		modifyView.setDeatilBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed name is what gets checked, sent and, on success, stored.
				String name = modifyView.mEditTextName.getText().toString().trim();
				if (name.length() == 0) {
					Toast.makeText(MeEditActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				} else if (!FilterUserName.isUserNameEnable(MeEditActivity.this, name)) {
					Toast.makeText(MeEditActivity.this, "昵称含有不文明的词语，请重新输入",
							Toast.LENGTH_SHORT).show();
				} else {
					new SaveTask(name, modifyView.strSex).executeOnExecutor(Executors
							.newCachedThreadPool());
				}
			}
		});
		addActivityFromList(this);
	}

	class SaveTask extends AsyncTask<Void, Void, BaseInfo> {
		/**
		 * Captured when the button is pressed, so what gets stored on success is exactly what was
		 * sent, whatever the view shows by then.
		 */
		private String name;
		private String sex;

		SaveTask(String name, String sex) {
			this.name = name;
			this.sex = sex;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected BaseInfo doInBackground(Void... params) {
			return NetWorkTools.getInstance().getModifyUserName(name, sex);
		}

		@Override
		protected void onPostExecute(BaseInfo info) {
			loadingDialog.hide();
			if (info != null && "0".equals(info.getSt())) {
				Apis.userInfo.setNickName(name);
				Apis.userInfo.setSex(sex);
				Toast.makeText(MeEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// A rejected change shows the server's message; no answer at all shows the local
				// network error text.
				Toast.makeText(MeEditActivity.this, info == null ? Apis.LOCAL_NET_ERROR
						: info.getMsgInfo(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
