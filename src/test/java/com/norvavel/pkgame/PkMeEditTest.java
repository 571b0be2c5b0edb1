package com.norvavel.pkgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.norvavel.pkgame.activity.MeEditActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import device.Phone;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkMeEditTest extends PkScreens {

	/** The profile edit saves nickname and sex on the server; a name with an ill word is refused. */
	@Test
	public void aNicknameAndSexAreSavedButNotAnIllWord() throws Exception {
		final Phone p = demo();
		hub(p);
		click(p, "rb_me_g");
		tap(p, tabView(p, "image_information"));
		final MeEditActivity edit = (MeEditActivity) p.activity();
		EditText name = (EditText) edit.findViewById(Apis.getResIdNew("id", "myself_edit_nickname"));

		name.setText("");
		p.run("type @myself_edit_nickname 我是傻逼王");
		click(p, "btn_detail");
		assertEquals("昵称含有不文明的词语，请重新输入", ShadowToast.getTextOfLatestToast());

		name.setText("");
		p.run("type @myself_edit_nickname 小明");
		((Spinner) edit.findViewById(Apis.getResIdNew("id", "myself_edit_sex_sp"))).setSelection(1);
		p.run("wait 2");
		p.run("shot pk-me-edit");
		click(p, "btn_detail");
		PkTestSupport.waitForRequests("updateuserinfov06", 1);
		String sent = StandInServer.last("updateuserinfov06").get("body");
		assertTrue(sent, sent.contains("<nickname>小明</nickname>") && sent.contains("<sex>1</sex>"));
		until(p, new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
		assertEquals("小明", Apis.userInfo.getNickName());
	}

	/** The profile edit starts at the player's sex: a woman who saves her profile as it is stays 女. */
	@Test
	public void aWomanWhoSavesHerProfileStaysAWoman() throws Exception {
		Phone p = demo();
		hub(p);
		click(p, "rb_me_g");
		settle(p);
		Apis.userInfo.setSex("1"); // as the server's user info gives it to the Me tab
		tap(p, tabView(p, "image_information"));
		click(p, "btn_detail");
		PkTestSupport.waitForRequests("updateuserinfov06", 1);
		String sent = StandInServer.last("updateuserinfov06").get("body");
		assertTrue(sent, sent.contains("<sex>1</sex>"));
	}
}
