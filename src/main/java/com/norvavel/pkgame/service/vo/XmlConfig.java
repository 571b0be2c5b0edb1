/*
 * Adds no fields or methods to BaseInfo, so it carries only what BaseInfo holds.
 */
package com.norvavel.pkgame.service.vo;

/**
 * 配置信息（请求键值701000）
 */
public class XmlConfig extends BaseInfo {

	private static final long serialVersionUID = 1L;
}
