/*
 * Supplies Simplified Chinese (zh_CN) text for the same servlets, under the same 42 numeric keys
 * as the Japanese table, so one key gives the matching label in either locale.
 */
package com.hp.ov.dynamicViews.servlets;

import java.util.ListResourceBundle;

public class dynamicViewsServletsRes_zh_CN extends ListResourceBundle
{
	public Object[][] getContents()
	{
		// Returns the shared static array itself. ListResourceBundle builds its lookup map from
		// this array on first access, so changing the array later would not affect strings already
		// loaded.
		return contents;
	}

	static final Object[][] contents =
	{
		{ "1", "IPv6 路由器" },
		{ "2", "未知路由器" },
		{ "3", "IPv6 设备" },
		{ "4", "名称" },
		{ "5", "描述" },
		{ "6", "状态" },
		{ "7", "用户定义的变量:" },
		{ "8", "VLAN 信息" },
		{ "9", "源信息" },
		{ "10", "目标信息" },
		{ "11", "节点名称" },
		{ "12", "常规" },
		{ "13", "功能" },
		{ "14", "地址" },
		{ "15", "接口" },
		{ "16", "VLAN" },
		{ "17", "第 2 层" },
		{ "18", "管理 IP 地址" },
		{ "19", "地址域重叠" },
		{ "20", "专用 IP 地址" },
		{ "21", "消息: " },
		{ "22", "找不到接口信息。\n" },
		{ "23", "找不到 VLAN 信息。\n" },
		{ "24", "找不到第 2 层连接数据信息。\n" },
		{ "25", "网络节点管理器与扩展拓扑的拓扑摘要。" },
		{ "26", "Network Node Manager" },
		{ "27", "无法获取 NNM 拓扑信息: " },
		{ "28", "Extended Topology" },
		{ "29", "网络节点管理器扩展拓扑已启用，但当前不可用。" },
		{ "30","无法获取网络节点管理器扩展拓扑信息: " },
		{ "31", "网络节点管理器扩展拓扑尚未启用。如果需要启用扩展拓扑，请运行 <KBD>$OV_BIN/setupExtTopo.ovpl</KBD>。" },
		{ "32", "拓扑摘要" },
		{ "33", "IPv6" },
		{ "34", "IPv4" },
		{ "35", "找不到 IPv4 地址!" },
		{ "36", "接口别名" },
        { "37", "接口类型" },
        { "38", "端口号" },
        { "39", "工作站类型" },
		{ "40", "子网掩码" },
		{ "41", "IP 地址" },
		{ "42", "物理地址" },
	};
}
