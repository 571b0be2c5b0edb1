/*
 * Single callback telling the game to start play.
 */
package com.norvavel.pkgame.service;

/**
 * SDK通知游戏开始游戏（关闭PK界面回到游戏时）
 */
public interface GameListener {

	void onStartGame();
}
