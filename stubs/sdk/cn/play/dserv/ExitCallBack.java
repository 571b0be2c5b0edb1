// Stand-in for the Egame exit dialog SDK (not available here): what the exit dialog calls back.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
