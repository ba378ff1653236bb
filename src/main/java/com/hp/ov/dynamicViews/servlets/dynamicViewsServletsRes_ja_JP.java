/*
 * Supplies Japanese (ja_JP) text for the dynamic views servlets as a Java ResourceBundle, keyed by
 * the numeric strings "1" through "42". ResourceBundle.getBundle picks this class by its _ja_JP
 * name suffix, and ListResourceBundle reads the table through getContents, so a caller asks for a
 * key and gets back the Japanese string.
 */
package com.hp.ov.dynamicViews.servlets;

import java.util.ListResourceBundle;

public class dynamicViewsServletsRes_ja_JP extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row is a {key, value} pair. The keys are strings, so a lookup uses "4", not 4. The keys
	 * 1 to 42 match the zh_CN table, and some values end with ": " or "\n" so that other text can
	 * follow them.
	 */
	static final Object[][] contents =
	{
		{ "1", "IPv6 ルータ" },
		{ "2", "認識不能なルータ" },
		{ "3", "IPv6 デバイス" },
		{ "4", "名前" },
		{ "5", "説明" },
		{ "6", "ステータス" },
		{ "7", "ユーザ定義変数: " },
		{ "8", "VLAN 情報" },
		{ "9", "ソース情報" },
		{ "10", "デスティネーション情報" },
		{ "11", "ノード名" },
		{ "12", "一般" },
		{ "13", "ケーパビリティ" },
		{ "14", "アドレス" },
		{ "15", "インタフェース" },
		{ "16", "VLAN" },
		{ "17", "レイヤ 2" },
		{ "18", "管理 IPアドレス" },
		{ "19", "重複アドレスドメイン" },
		{ "20", "プライベート IPアドレス" },
		{ "21", "メッセージ: " },
		{ "22", "インタフェースの情報が見つかりません。\n" },
		{ "23", "VLAN 情報が見つかりません。\n" },
		{ "24", "レイヤ 2 接続データ情報が見つかりません。\n" },
		{ "25","Network Node Manager と Extended Topologyのトポロジの概要"},
		{ "26", "Network Node Manager" },
		{ "27", "NNM のトポロジ情報を取得できません: " },
		{ "28", "Extended Topology" },
		{ "29", "Network Node Manager Extended Topology は有効になっていますが、現在利用できません。" },
		{ "30", "Network Node Manager Extended Topology の情報を取得できません: " },
		{ "31", "Network Node Manager Extended Topology が有効になっていません。Extended Topology を有効にするには、<KBD>$OV_BIN/setupExtTopo.ovpl</KBD> を実行してください。" },
		{ "32", "トポロジの概要" },
		{ "33", "IPv6" },
		{ "34", "IPv4" },
		{ "35", "IPv4 アドレスが見つかりません!" },
		{ "36", "インタフェースの別名" },
        { "37", "インタフェース・タイプ" },
        { "38", "ポート番号" },
        { "39", "ステーション・タイプ" },
		{ "40", "サブネットマスク" },
		{ "41", "IP アドレス" },
		{ "42", "物理アドレス" },
	};
}
