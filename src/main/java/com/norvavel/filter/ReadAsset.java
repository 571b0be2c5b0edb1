/*
 * Reads a word list from the app's assets as UTF-8, one word per line, and returns it as a list
 * even when reading fails.
 */
package com.norvavel.filter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 中的词表：每行一个词，空行不算
 */
public class ReadAsset {

	public List<String> readAsset(String fileName, Context context) {
		List<String> words = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets()
					.open(fileName), "utf-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming first means lines holding only spaces are dropped too, and stored words
				// carry no surrounding spaces.
				line = line.trim();
				if (line.length() > 0) {
					words.add(line);
				}
			}
		} catch (IOException e) {
			// On a read error the words gathered so far are still returned; a file that cannot be
			// opened gives an empty list.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return words;
	}
}
