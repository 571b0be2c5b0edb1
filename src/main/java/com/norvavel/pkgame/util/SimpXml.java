/*
 * Parses small XML strings lazily: each instance keeps one element's full text in str, and parse
 * reads only its tag name, quoted attributes, trailing text and the offsets of its direct
 * children. Children are not kept as objects; getChildren cuts a child's substring from str and
 * parses a new instance on it, passing itself as parent. A CDATA child writes its text into that
 * parent's content, and getText triggers this when the first child is CDATA. The string
 * constructors parse at once, but the InputStream one only loads text, so xmlParser must run
 * before the getters return parsed data.
 */
package com.norvavel.pkgame.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * XML类
 */
public class SimpXml {

	/**
	 * Each entry is an int[2] of [start, end) offsets into str for one direct child, in document
	 * order; for <user id="7"><name>Li</name></user> it holds [13, 28).
	 */
	private Vector children = null;// 子节点
	/**
	 * Set from children.size() after a parse; it stays 0 for leaves, self-closing tags and
	 * unparsed instances.
	 */
	public int childCount = 0;// 子节点个数
	private String root = null;// 根节点名称
	private String content = null;// 节点内容
	/**
	 * Raw, undecoded values keyed by name; null when nothing sits between the tag name and '>'.
	 */
	public Hashtable attribute = null;// 属性值
	public SimpXml parent = null;// 父节点

	public String str;// XML字符串内容

	/**
	 * Only loads the text; call xmlParser before reading the name, text, attributes or children.
	 */
	public SimpXml(InputStream is) {
		str = BinaryUtil.convertStreamToString(is);
	}

	/**
	 * 构造方法
	 * 
	 * @param data
	 *            XML内容
	 * @param xmlParent
	 *            父节点
	 */
	public SimpXml(String data, SimpXml xmlParent) {
		if (data == null || data.length() <= 1) {
			return;
		}
		str = data;
		parent = xmlParent;
		try {
			// Exceptions are printed and swallowed, which keeps whatever fields were filled before
			// the failure.
			parse(0);
			if (children != null) {
				childCount = children.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param data
	 *            XML内容
	 */
	public SimpXml(String data) {
		this(data, null);
	}

	public InputStream getCacheInputStream() {
		return new ByteArrayInputStream(str.getBytes());
	}

	/**
	 * Call once per instance: parse appends child offsets to any existing list rather than
	 * replacing it.
	 */
	public void xmlParser() {
		try {
			parse(0);
			if (children != null) {
				childCount = children.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destroy() {
		str = null;
		if (attribute != null) {
			attribute.clear();
			attribute = null;
		}
		root = null;
		content = null;
		if (children != null) {
			children.removeAllElements();
			children = null;
		}
	}

	// -------------------------------------------------------------------------------------
	// 功能：返节点名称
	// 返回值：节点名称
	// -------------------------------------------------------------------------------------
	public String getName() {
		String rtn = root;
		rtn = Codec.ISO_decode(rtn);
		if (rtn == null)
			rtn = new String();
		return rtn;
	}

	// -------------------------------------------------------------------------------------
	// 功能：返节点内容
	// 返回值：节点内容
	// -------------------------------------------------------------------------------------
	public String getText() {
		boolean bcode = true;
		if (childCount > 0) {
			int[] skip = (int[]) children.elementAt(0);
			String str2 = str.substring(skip[0], skip[1]);
			int tmp = str2.indexOf((int) '<');
			int ics = str2.indexOf("![CDATA[");
			// The first child counts as CDATA only when its first '<' is directly followed by
			// ![CDATA[, as in <![CDATA[abc]]>.
			if (tmp >= 0 && tmp + 1 == ics) {
				bcode = false;
				// 解析CDATA子节点，其内容写入本节点的content
				new SimpXml(str2, this);
			}
		}
		String rtn = content;
		if (bcode) {
			rtn = Codec.ISO_decode(rtn);
		}
		if (rtn == null) {
			rtn = new String();
		}
		rtn = Tools.replace_r_t_trim(rtn);
		return rtn;
	}

	// -------------------------------------------------------------------------------------
	// 功能：返节点属性内容
	// 参数：属性名称
	// 返回值：属性内容
	// -------------------------------------------------------------------------------------
	public String getAttribute(String name) {
		String rtn = null;
		if (attribute == null) {
			rtn = new String();
		} else {
			rtn = (String) attribute.get(name);
			if (rtn != null)
				rtn = Codec.ISO_decode(rtn);
			if (rtn == null)
				rtn = new String();
		}

		return rtn;
	}

	// -------------------------------------------------------------------------------------
	// 功能：返指定名称的子节点
	// 参数：子节点名称
	// 返回值：子节点对象
	// -------------------------------------------------------------------------------------
	public SimpXml getChildren(String name) {
		// Parses a fresh instance for each child until a name matches, so every call re-parses and
		// returns a new object; only the first match is returned.
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				int[] skip = (int[]) children.elementAt(i);
				String str2 = str.substring(skip[0], skip[1]);
				SimpXml rtn = new SimpXml(str2, this);
				if (rtn != null) {
					if (name.equals(rtn.getName())) {
						return rtn;
					}
				}
			}
		}
		return null;
	}

	// -------------------------------------------------------------------------------------
	// 功能：返指定名称及属性值的子节点
	// 参数：子节点名称，属性名，属性值
	// 返回值：子节点对象
	// -------------------------------------------------------------------------------------
	public SimpXml getChildren(String name, String attr, String value) {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				int[] skip = (int[]) children.elementAt(i);
				String str2 = str.substring(skip[0], skip[1]);
				SimpXml rtn = new SimpXml(str2, this);
				if (rtn != null) {
					if (name.equals(rtn.getName())) {
						if (value.equals(rtn.getAttribute(attr))) {
							return rtn;
						}
					}
				}
			}
		}
		return null;
	}

	// -------------------------------------------------------------------------------------
	// 功能：取第i个子节点
	// 参数：i
	// 返回值：子节点对象
	// -------------------------------------------------------------------------------------
	public SimpXml getChildren(int i) {
		if (children != null && i < children.size() && i >= 0) {
			int[] skip = (int[]) children.elementAt(i);
			String str2 = str.substring(skip[0], skip[1]);
			SimpXml rtn = new SimpXml(str2, this);
			if (rtn != null) {
				return rtn;
			}
		}
		return null;
	}

	// -------------------------------------------------------------------------------------
	// 功能：XML解析 解析流程：到下一个标签，判断标签是根还是无用或者说明性数据
	// 参数：skip（从哪里开始进行解析）
	// 返回值：无
	// -------------------------------------------------------------------------------------
	private void parse(int skip) {
		String data = null;
		int index = str.indexOf((int) '<', skip) + 1; // 到下一个标签
		// When no '<' is left, indexOf returns -1, so index becomes 0 and parsing ends.
		if (index <= 0) {
			return;
		}
		char ch = str.charAt(index); // 返回到指定索引处的 char值。
		if (ch == '?') { // 说明性数据
			index = str.indexOf((int) '>', index);
			parse(index);
		} else if (ch == '!') { // CDATA标记
			int i = str.indexOf("![CDATA[", index);
			// Any <! that is not CDATA, such as a comment, is skipped to its '>' instead.
			if (i == index) {
				i = str.indexOf("]]>", index);
				if (parent != null) {
					// The text between the 8-character ![CDATA[ marker and ]]> goes to the parent;
					// this node gets no name of its own.
					parent.content = str.substring(index + 8, i);
				}
			} else {
				index = str.indexOf((int) '>', index);
				parse(index);
			}
		} else {
			root = parseRoot(index);// 解析根
			if (root == null) {
				return;
			}
			// index now points at the character that ended the name: a space, '>' or the '/' of
			// '/>'.
			index += root.length(); // 根结束为》的索引位置
			skip = str.indexOf((int) '>', index);// 这次搜索是从根结束的索引往右去搜索
			int stringEnd = str.length();
			if (skip >= index) { // 找到>
				parseAttribute(index + 1, skip);// 解析属性，其实下次属性解析就是跳过了前面那一步
				// For <br/> the root is br and the character before '>' is '/', so no content or
				// children are read.
				ch = str.charAt(skip - 1); // for <ABC />
				if (ch != '/') {
					index = skip + 1;// 这次搜索的起始位置（用作节点内容）
					while (index < stringEnd) {
						skip = index;// 这次开始起进行内容的解析
						index = str.indexOf((int) '<', skip);// 这次搜索的是子节点
						if (index < 0) {
							return;// 搜索到匹配串的索引。如果未找到该匹配串，则为 -1。
						}
						// 寻找根结束的标签，说明该子节点结束
						if (str.indexOf("</" + root, index) == index) {
							// Only the text after the last child reaches content; for <a>hi</a>
							// that text is hi.
							parseContent(skip, index);// 解析节点内容，也就是显示小标签中间的内容
							return;
						}
						// root.length()+3 is the length of </root>, so the child search stops
						// where the closing tag would start: 35-7=28 in the <user> example.
						int childEnd = parseChildrenEnd(index, str.length()
								- (root.length() + 3));
						if (index >= childEnd) { // 判断子节点处理是否成功
							return;
						}
						data = str.substring(index, childEnd);
						if (data != null) {
							if (children == null) {
								children = new Vector();
							}
							int[] tmp = new int[2];
							tmp[0] = index;
							tmp[1] = childEnd;
							children.addElement(tmp);
						}
						index = childEnd;
					}
				}
			}
		}
	}

	// -------------------------------------------------------------------------------------
	// 功能：从str中解析出根
	// 参数：skip（用于决定从哪里开始进行解析）
	// 返回值：根
	// -------------------------------------------------------------------------------------
	private String parseRoot(int skip) {
		char ch;
		for (int i = skip; i < str.length(); i++) {
			ch = str.charAt(i);
			// If no delimiter is found, null is returned and parse stops.
			if (ch == ' ' || ch == '>' || str.startsWith("/>", i)) {
				return str.substring(skip, i);
			}
		}

		return null;
	}

	// -------------------------------------------------------------------------------------
	// 功能：解析从str中解析出属性
	// 参数：skip（用于决定从哪里开始进行解析）
	// 返回值：无
	// -------------------------------------------------------------------------------------
	private void parseAttribute(int skip, int stringEnd) {
		int posl;
		int posr;
		String name;
		String value;
		if (stringEnd <= skip || attribute != null) {
			return;
		}
		attribute = new Hashtable();
		while (true) {
			posl = str.indexOf((int) '"', skip);
			posr = str.indexOf((int) '\'', skip); // 找到“与’
			// 为了分开例如[title="sdfdfdf"]和[title='sdfdfdf']两种形式的属性，所以不能只用一句。
			// 反正是只用一种，要么是["]，要么是[']
			if ((posr > skip && posl < 0) || (posr < posl && posr > 0)) {// 说明是单引号
				posl = posr;
				posr = str.indexOf((int) '\'', posl + 1);
			} else if (posl > skip) {// 说明是双引号
				posr = str.indexOf((int) '"', posl + 1);
			}
			if (posl > skip && posr > posl && posr < stringEnd) {
				// The name runs from skip to the character before the opening quote (the '=' sign)
				// and is then trimmed, so id="7" gives the name id and the value 7.
				name = str.substring(skip, posl - 1);
				if (name.length() > 0) {
					name = name.trim();
					value = str.substring(posl + 1, posr);
					skip = posr + 1;
					value = value.trim();
					attribute.put(name, value);
				}
			} else {
				// Stops when no complete quoted value closes before the tag's '>'.
				return;
			}
		}
	}

	private void parseContent(int skip, int stringEnd) {
		if (content != null) {
			content = content + str.substring(skip, stringEnd);
		} else {
			content = str.substring(skip, stringEnd);
		}
		if (content != null) {
			content.trim();
		}
	}

	private int parseChildrenEnd(int skip, int stringEnd) {
		int index = str.indexOf("/>", skip);// 这里其实还是没有结束，只是紧凑型而已
		int posr = str.indexOf('<', skip + 1);// 寻找下一个标签
		// Self-closing shortcut: when '/>' comes before the next '<', the child ends just after
		// it, as for <img src="a"/>.
		if (index > 0 && (posr < 0 || posr > index)) {
			return (index + 2);
		}
		// c is the depth relative to the child's start; index is reused to hold that starting
		// depth, 0.
		int c = 0;// 标签层级
		index = 0;
		int skipEnd = skip;// 为了在一次外循环中走多个标签而考虑，走到一个标签并不认为退出
		while (skip < stringEnd) {
			skip = str.indexOf((int) '<', skip);// 子节点左边
			posr = str.indexOf((int) '>', skip);// 子节点右边

			char ch = str.charAt(skip + 1);// 注意这里说，假设这样子：<div>123</div>经过<之后，这里是取得d这个字符
			if (ch == '?') {
				skip = posr;
				continue;
			}
			if (ch == '!') {
				int cdataStart = str.indexOf("![CDATA[", skip);
				if (cdataStart == skip + 1) {
					skip = str.indexOf("]]>", skip);
				} else {
					skip = posr;
				}
				continue;
			}
			if (ch == '/') {
				c--;
			} else if (str.charAt(posr - 1) != '/') {
				c++;
			}
			// Back at depth 0, the child ends after this tag's '>', capped at stringEnd; for
			// <name>Li</name> the depth goes to 1, then to 0 at </name>, giving 28.
			if (index >= c) {// 回到起始层级，子节点结束
				if (posr + 1 < stringEnd) {
					stringEnd = posr + 1;
				}
				return stringEnd;
			}
			skipEnd = posr;
			// Stops at the limit once the scan no longer moves forward or no '<' is left.
			if (skipEnd <= skip || skip <= 0) {
				return stringEnd;
			}
			skip = skipEnd;
		}
		return stringEnd;
	}

}
