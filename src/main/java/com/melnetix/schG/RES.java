/*
 * Holds fixed lookup tables that map a small integer index to a string resource id, plus two
 * tables of four-int rows grouped by screen area. There are no methods, and the fields are static,
 * package-private and not final, so any class in the package can read them by position and could
 * also reassign them or change their elements. Several tables share ids with each other, some
 * pairs differ only at a few indices, and some rows are empty. The element at an index, not the
 * naming pattern, decides what a caller gets.
 */
package com.melnetix.schG;

/**
 * Resource id tables read by array index.
 */
public class RES {

	/**
	 * Index i gives "adv" plus i, so valid indices are 0 to 2; any other index throws
	 * ArrayIndexOutOfBoundsException, as it does for every table here.
	 */
	static String idAdv[]={"adv0","adv1","adv2"};
	/**
	 * Mixes ids from other tables: index 1 is "bld0", the same id as idBld[0] and idTower[0].
	 */
	static String idIntro[]={"intro0","bld0","npc","npc5"};
	/**
	 * Jagged: row 0 has two entries, and rows 1 and 2 have eight each. For r of 1 or 2,
	 * idEffAtk[r][c] is "atk" plus (r-1)*8+c, so [2][0] is "atk8". idEffAtk[0][2] throws.
	 */
	static String idEffAtk[][]={{"aef8","aef9"},{"atk0","atk1","atk2","atk3","atk4","atk5","atk6","atk7"},{"atk8","atk9","atk10","atk11","atk12","atk13","atk14","atk15"}};
	/**
	 * 24 entries: indices 0 to 22 give af0 to af22, and index 23 gives "ef57", the same id as the
	 * last entry of idEf.
	 */
	static String idEffSkill[]={"af0","af1","af2","af3","af4","af5","af6","af7","af8","af9","af10","af11","af12","af13","af14","af15","af16","af17","af18","af19","af20","af21","af22","ef57"};
	/**
	 * Not in suffix order: index 1 is "bef16" while index 4 is "bef4", and bef1 to bef3 do not
	 * appear, so the position must be used, not the suffix.
	 */
	static String idEffFloor[]={"bef0","bef16","bef17","bef18","bef4","bef7","bef8","bef5","bef6","bef9","bef10","bef11","bef12","bef13","bef14","bef15"};
	
	/**
	 * 81 entries, n0 to n80 by index, except that indices 52 to 56 hold "nn52" to "nn56"; that is
	 * the only difference from idResGlobalImgE.
	 */
	static String idResGlobalImg[]={"n0","n1","n2","n3","n4","n5","n6","n7","n8","n9","n10","n11","n12","n13","n14","n15","n16","n17","n18","n19","n20","n21","n22","n23","n24","n25","n26","n27","n28","n29","n30","n31","n32","n33","n34","n35","n36","n37","n38","n39","n40","n41","n42","n43","n44","n45","n46","n47","n48","n49","n50","n51","nn52","nn53","nn54","nn55","nn56","n57","n58","n59","n60","n61","n62","n63","n64","n65","n66","n67","n68","n69","n70","n71","n72","n73","n74","n75","n76","n77","n78","n79","n80"};
	/**
	 * Same length and order as idResGlobalImg, but index i gives "n" plus i at every index from 0
	 * to 80.
	 */
	static String idResGlobalImgE[]={"n0","n1","n2","n3","n4","n5","n6","n7","n8","n9","n10","n11","n12","n13","n14","n15","n16","n17","n18","n19","n20","n21","n22","n23","n24","n25","n26","n27","n28","n29","n30","n31","n32","n33","n34","n35","n36","n37","n38","n39","n40","n41","n42","n43","n44","n45","n46","n47","n48","n49","n50","n51","n52","n53","n54","n55","n56","n57","n58","n59","n60","n61","n62","n63","n64","n65","n66","n67","n68","n69","n70","n71","n72","n73","n74","n75","n76","n77","n78","n79","n80"};
	/**
	 * 40 entries; index i gives "num" plus i for i from 0 to 39.
	 */
	static String idNum[]={"num0","num1","num2","num3","num4","num5","num6","num7","num8","num9","num10","num11","num12","num13","num14","num15","num16","num17","num18","num19","num20","num21","num22","num23","num24","num25","num26","num27","num28","num29","num30","num31","num32","num33","num34","num35","num36","num37","num38","num39"};
	static String idLogo[]={"logo0","logo1","logo2","logo3","logo4","logo5"};
	static String idPIcon[]={"picon0","picon1","picon2","picon3","picon4","picon5","picon6","picon7","picon8","picon9","picon10","picon11","picon12","picon13","picon14","picon15","picon16","picon17","picon18","picon19","picon20","picon21","picon22","picon23","picon24","picon25","picon26","picon27","picon28","picon29"};
	static String idTitle[]={"title0","title1","title2","title3"};
	/**
	 * Matches idTitle at indices 2 and 3; indices 0 and 1 give "title4" and "title5" instead of
	 * "title0" and "title1".
	 */
	static String idTitleE[]={"title4","title5","title2","title3"};
	/**
	 * 15 entries, x0 to x14 by index.
	 */
	static String idGirl[]={"x0","x1","x2","x3","x4","x5","x6","x7","x8","x9","x10","x11","x12","x13","x14"};
	static String idOpt[]={"opt0","opt1","opt2","opt3","opt4","opt5","opt6"};
	static String idQuest[]={"ui_q0","ui_q1","ui_q2","ui_q3","ui_q4","ui_q5","ui_q6"};
	static String idPotion[]={"potion0","potion1","potion2","potion3","potion4","potion5","potion6","potion7","potion8","potion9"};
	/**
	 * 15 entries: indices 0 to 9 give spell0 to spell9, then indices 10 to 14 jump to spell20 to
	 * spell24. The same 15 ids, in the same order, fill idMm from index 15.
	 */
	static String idSpellIcon[]={"spell0","spell1","spell2","spell3","spell4","spell5","spell6","spell7","spell8","spell9","spell20","spell21","spell22","spell23","spell24"};
	
	static String idSp[]={"sp0","sp1","sp2"};

	/* SPRITE */
	static String idSpell[]={"spell10","spell12","spell12","spell13","spell14","spell15","spell13","spell17","spell10","spell19","spell14","spell17","spell17","spell18",null};
	/**
	 * 15 entries, tt0 to tt14 by index.
	 */
	static String idTotem[]={"tt0","tt1","tt2","tt3","tt4","tt5","tt6","tt7","tt8","tt9","tt10","tt11","tt12","tt13","tt14"};
	/**
	 * The last entry, index 6, is "map6", the same id as idMap[6], rather than a dn id.
	 */
	static String idDungeon[]={"dn0","dn1","dn2","dn3","dn4","dn5","map6"};
	static String idArena[]={"arn0","arn1","arn2","arn3","arn4","arn5","arn6","arn7","arn8","arn9","arn10","arn11","arn12","arn13","arn14","arn15"};
	/**
	 * Numbering starts at rank2, so idRanking[i] is "rank" plus (i+2) for i from 0 to 8.
	 */
	static String idRanking[]={"rank2","rank3","rank4","rank5","rank6","rank7","rank8","rank9","rank10"};
	static String idBar[]={"bar0","bar1","bar2","bar3","bar4","bar5","bar6","bar7","bar8","bar9","bar10","bar11","bar12","bar13","bar14","bar15","bar16","bar17","bar18","bar19"};
	static String idCard[]={"card0","card1","card2","card3","card4","card5","card6","card7","card8","card9","card10"};
	/**
	 * 19 entries: indices 5 and 6 both give "ui_info6" and no entry is ui_info5, so from index 7
	 * to 15 the suffix equals the index again. Indices 16 to 18 are the global ids n33, n34 and
	 * n76.
	 */
	static String idUi_info[]={"ui_info0","ui_info1","ui_info2","ui_info3","ui_info4","ui_info6","ui_info6","ui_info7","ui_info8","ui_info9","ui_info10","ui_info11","ui_info12","ui_info13","ui_info14","ui_info15","n33","n34","n76"};
	/**
	 * 17 entries in no suffix order, such as ef34 at index 0 and ef14 at index 3; index 16,
	 * "ef57", is also the last entry of idEffSkill.
	 */
	static String idEf[]={"ef34","ef35","ef36","ef14","ef15","ef16","ef27","ef28","ef29","ef30","ef51","ef52","ef53","ef54","ef55","ef56","ef57"}; 
	/**
	 * 12 ids in no suffix order; index 0 is "ef12" and index 11 is "ef37".
	 */
	static String idEtcEff[]={"ef12","ef58","ef59","ef8","ef32","ef9","ef23","ef21","ef33","ef5","ef10","ef37"};
	static String idTwinkle[]={"tw0","tw1","tw2","tw3","tw4","tw5","tw6"};
	static String idMc[]={"mc0","mc1","mc2","mc3","mc4","mc5","mc6","mc7","mc8","mc9","mc10","mc11","mc12","mc13","mc14","mc15","mc16","mc17","mc18","mc19","mc20","mc21","mc22","mc23","mc24","mc25","mc26","mc27","mc28","mc29","mc30","mc31","mc32","mc33","mc34","mc35","mc36","mc37","mc38","mc39"};
	/**
	 * 30 entries: ts0 to ts14 at indices 0 to 14, then the 15 ids of idSpellIcon, so idMm[15+i]
	 * equals idSpellIcon[i]; for example, idMm[25] and idSpellIcon[10] are both "spell20".
	 */
	static String idMm[]={"ts0","ts1","ts2","ts3","ts4","ts5","ts6","ts7","ts8","ts9","ts10","ts11","ts12","ts13","ts14","spell0","spell1","spell2","spell3","spell4","spell5","spell6","spell7","spell8","spell9","spell20","spell21","spell22","spell23","spell24"};
	/**
	 * 21 entries with suffixes in no order, such as "skslot2" at index 0 and "skslot0" at index 5;
	 * skslot7, skslot19 and skslot20 do not appear.
	 */
	static String idSkillSlot[]={"skslot2","skslot8","skslot9","skslot10","skslot4","skslot0","skslot15","skslot11","skslot5","skslot3","skslot12","skslot1","skslot6","skslot18","skslot14","skslot16","skslot17","skslot13","skslot21","skslot22","skslot23"};
	/**
	 * 28 entries: indices 0 to 21 give ui_shop0 to ui_shop21, indices 22 to 25 give box3, box5,
	 * box7 and box9 from idBox, and indices 26 and 27 resume with ui_shop22 and ui_shop23.
	 */
	static String idUi_shop[]={"ui_shop0","ui_shop1","ui_shop2","ui_shop3","ui_shop4","ui_shop5","ui_shop6","ui_shop7","ui_shop8","ui_shop9","ui_shop10","ui_shop11","ui_shop12","ui_shop13","ui_shop14","ui_shop15","ui_shop16","ui_shop17","ui_shop18","ui_shop19","ui_shop20","ui_shop21","box3","box5","box7","box9","ui_shop22","ui_shop23"};
	static String idBox[]={"box0","box1","box2","box3","box4","box5","box6","box7","box8","box9","box10","box11"};
	static String idCp[]={"cp0","cp1","cp2","cp3","cp4","cp5","cp6","cp7","cp8","cp9","cp10","cp11","cp12","cp13","cp14","cp15","cp16","cp17","cp18","cp19","cp20","cp21","cp22","cp23","cp24","cp25","cp26"};
	static String idBuf[]={"buf0","buf1","buf2","buf3","buf4","buf5","buf6","buf7","buf8","buf9","buf10"};
	/**
	 * Same length as idUi_ui; index i gives "ui_ui" plus i at all 15 indices.
	 */
	static String idUi_uiE[]={"ui_ui0","ui_ui1","ui_ui2","ui_ui3","ui_ui4","ui_ui5","ui_ui6","ui_ui7","ui_ui8","ui_ui9","ui_ui10","ui_ui11","ui_ui12","ui_ui13","ui_ui14"};
	/**
	 * Differs from idUi_uiE only at indices 3, 4 and 8, which give ui_uik3, ui_uik4 and ui_uik8.
	 */
	static String idUi_ui[]={"ui_ui0","ui_ui1","ui_ui2","ui_uik3","ui_uik4","ui_ui5","ui_ui6","ui_ui7","ui_uik8","ui_ui9","ui_ui10","ui_ui11","ui_ui12","ui_ui13","ui_ui14"};
	/**
	 * Both stat tables hold seven entries: index i gives strStat i here and strStat i+7 in idStat,
	 * so idStatE[2] is "strStat2" while idStat[2] is "strStat9".
	 */
	static String idStatE[]={"strStat0","strStat1","strStat2","strStat3","strStat4","strStat5","strStat6"};
	static String idStat[]={"strStat7","strStat8","strStat9","strStat10","strStat11","strStat12","strStat13"};
	/**
	 * 21 entries, map0 to map20 by index; idDungeon reuses map6.
	 */
	static String idMap[]={"map0","map1","map2","map3","map4","map5","map6","map7","map8","map9","map10","map11","map12","map13","map14","map15","map16","map17","map18","map19","map20"};
	static String idBld[]={"bld0","bld1","bld2","bld3","bld4"};
	/**
	 * 51 entries with gaps and repeats. Index 3 is "msl28" rather than msl3, while "msl3" sits at
	 * indices 32, 37, 49 and 50. msl24 fills both 24 and 25, so several indices resolve to one
	 * resource.
	 */
	static String idMsl[]={"msl0","msl1","msl2","msl28","msl4","msl5","msl6","msl7","msl8","msl9","msl16","msl11","msl23","msl13","msl35","msl20","msl23","msl31","msl17","msl32","msl18","msl21","msl29","msl14","msl24","msl24","msl18","msl10","msl28","msl22","msl26","msl16","msl3","msl33","msl34","msl32","msl27","msl3","msl38","msl39","msl40","msl26","msl36","msl25","msl40","msl15","msl37","msl41","msl21","msl3","msl3"};
	/**
	 * Index 0 is "bld0", shared with idBld and idIntro; indices 1 to 6 give bld10 to bld15.
	 */
	static String idTower[]={"bld0","bld10","bld11","bld12","bld13","bld14","bld15"};
	static String idUi_su[]={"ui_su0","ui_su1","ui_su2","ui_su3","ui_su4","ui_su5","ui_su6","ui_su7","ui_su8","ui_su9","ui_su10","ui_su11","ui_su12","ui_su13","ui_su14","ui_su15","ui_su16","ui_su17","ui_su18"};
	static String idUiUp[]={"ui_up0","ui_up1","ui_up2","ui_up3","ui_up4","ui_up5","ui_up6","ui_up7","ui_up8","ui_up9"};
	/**
	 * 18 entries, ui_main0 to ui_main17 by index.
	 */
	static String idUiMenu[]={"ui_main0","ui_main1","ui_main2","ui_main3","ui_main4","ui_main5","ui_main6","ui_main7","ui_main8","ui_main9","ui_main10","ui_main11","ui_main12","ui_main13","ui_main14","ui_main15","ui_main16","ui_main17"};
	/**
	 * Index 2 gives "ui_shop6", the same id as idUi_shop[6].
	 */
	static String idEvent[]={"ui_event0","ui_event1","ui_shop6"};
	/**
	 * Eight entries with mixed prefixes: indices 0 to 2 are item0_0 to item0_2, and indices 5 and
	 * 7 are the global ids n76 and n68.
	 */
	static String idItem[]={"item0_0","item0_1","item0_2","item1","item2","n76","item3","n68"};
	/**
	 * The trailing comma adds no element; the table has eight entries, bgm0 to bgm7.
	 */
	static String idBg_map[]={"bgm0","bgm1","bgm2","bgm3","bgm4","bgm5","bgm6","bgm7",};
	/**
	 * A jagged table of 59 rows whose id prefix does not follow the row index; for example, row 3
	 * holds m47 ids and row 5 holds m27 ids. Rows 42, 43, 44, 46, 47, 48, 49 and 52 are empty, so
	 * any column index on them throws ArrayIndexOutOfBoundsException and a caller must check the
	 * row length first. Within a row, column and suffix can drift: row 15 goes from m15_7 at
	 * column 7 to m15_10 at column 8, and row 19 gives m19_10 at column 7. Row lengths run from 3
	 * to 15, and trailing commas add no elements.
	 */
	static String idMon_m[][]={{"m0_0","m0_1","m0_2","m0_3","m0_4","m0_5","m0_6","m0_7","m0_8",},{"m1_0","m1_1","m1_2","m1_3","m1_4","m1_5","m1_6","m1_7","m1_8","m1_9","m1_10","m1_11","m1_12","m1_13","m1_14",},{"m2_0","m2_1","m2_2","m2_3",},{"m47_0","m47_1","m47_2","m47_3","m47_4","m47_5","m47_6","m47_7","m47_8","m47_9","m47_10","m47_11","m47_12","m47_13",},{"m4_0","m4_1","m4_2","m4_3","m4_4","m4_5","m4_6","m4_7","m4_8",},{"m27_0","m27_1","m27_2","m27_3","m27_4","m27_5","m27_6","m27_7","m27_8","m27_9","m27_10","m27_11","m27_12",},{"m6_0","m6_1","m6_2","m6_3","m6_4","m6_5","m6_6",},{"m7_0","m7_1","m7_2","m7_3","m7_4","m7_5","m7_6","m7_7","m7_8","m7_9","m7_10","m7_11","m7_12","m7_13",},{"m8_0","m8_1","m8_2","m8_3","m8_4","m8_5","m8_6","m8_7","m8_8","m8_9","m8_10","m8_11","m8_12","m8_13",},{"m9_0","m9_1","m9_2","m9_3",},{"m10_0","m10_1","m10_2","m10_3","m10_4","m10_5","m10_6","m10_7","m10_8",},{"m11_0","m11_1","m11_2","m11_3","m11_4","m11_5","m11_6","m11_7","m11_8",},{"m12_0","m12_1","m12_2","m12_3",},{"m13_0","m13_1","m13_2","m13_3","m13_4","m13_5",},{"m14_0","m14_1","m14_2","m14_3","m14_4","m14_5","m14_6",},{"m15_0","m15_1","m15_2","m15_3","m15_4","m15_5","m15_6","m15_7","m15_10","m15_11","m15_12",},{"m16_0","m16_1","m16_2","m16_3","m16_4","m16_5","m16_6","m16_7","m16_8","m16_9","m16_10","m16_11","m16_12","m16_13",},{"m17_0","m17_1","m17_2","m17_3","m17_4","m17_5","m17_6","m17_7",},{"m18_0","m18_1","m18_2","m18_3","m18_4","m18_5","m18_6","m18_7","m18_8",},{"m19_0","m19_1","m19_2","m19_3","m19_4","m19_5","m19_6","m19_10","m19_12","m19_13",},{"m28_0","m28_1","m28_2","m28_3","m28_4","m28_5","m28_6","m28_7",},{"m21_0","m21_1","m21_2","m21_3","m21_4","m21_5","m21_6",},{"m20_0","m20_1","m20_2","m20_3","m20_4","m20_5","m20_6","m20_7","m20_8","m20_9","m20_10","m20_11","m20_12","m20_13",},{"m23_0","m23_1","m23_2","m23_3","m23_4","m23_5","m23_6","m23_7","m23_8","m23_9","m23_10","m23_11","m23_12",},{"m24_0","m24_1","m24_2","m24_3","m24_4","m24_5","m24_6","m24_7","m24_8",},{"m25_0","m25_1","m25_2","m25_3","m25_4","m25_5","m25_6","m25_7",},{"m39_0","m39_1","m39_2","m39_3","m39_4","m39_5","m39_6","m39_7",},{"m40_0","m40_1","m40_2","m40_3","m40_4","m40_5","m40_6","m40_7","m40_8","m40_9",},{"m45_0","m45_1","m45_2","m45_3","m45_4","m45_5","m45_6","m45_7","m45_8",},{"m46_0","m46_1","m46_2","m46_3","m46_4","m46_5","m46_6","m46_7",},{"m30_0","m30_1","m30_2","m30_3","m30_4","m30_5","m30_6","m30_7","m30_8","m30_9",},{"m37_0","m37_1","m37_2","m37_3",},{"m32_0","m32_1","m32_2","m32_3","m32_4","m32_5","m32_6","m32_7","m32_8","m32_9","m32_10","m32_11","m32_12",},{"m33_0","m33_1","m33_2","m33_3","m33_4","m33_5","m33_6","m33_7","m33_8","m33_9","m33_10","m33_11","m33_12","m33_13",},{"m34_0","m34_1","m34_2","m34_3","m34_4","m34_5","m34_6","m34_7","m34_8","m34_9","m34_10",},{"m35_0","m35_1","m35_2","m35_3","m35_4","m35_5","m35_6","m35_7","m35_8","m35_9",},{"m36_0","m36_1","m36_2","m36_3","m36_4","m36_5","m36_6","m36_7","m36_8","m36_9",},{"m41_0","m41_1","m41_2","m41_3","m41_4","m41_5","m41_6","m41_7","m41_8",},{"m80_0","m80_1","m80_2","m80_3","m80_4","m80_5","m80_6","m80_7","m80_8",},{"m42_0","m42_1","m42_2","m42_3","m42_4","m42_5","m42_6","m42_7",},{"m29_0","m29_1","m29_2","m29_3","m29_4","m29_5",},{"m38_0","m38_1","m38_2","m38_3","m38_4","m38_5","m38_6","m38_7","m38_8","m38_9",},{},{},{},{"m26_0","m26_1","m26_2","m26_3","m26_4","m26_5","m26_6","m26_7","m26_8","m26_9","m26_10","m26_11",},{},{},{},{},{"m5_0","m5_1","m5_2","m5_3","m5_4","m5_5","m5_6","m5_7","m5_8","m5_9",},{"m43_0","m43_1","m43_2","m43_3",},{},{"m53_0","m53_1","m53_2","m53_3",},{"m54_0","m54_1","m54_2",},{"m55_0","m55_1","m55_2","m55_3",},{"m78_0","m78_1","m78_2","m78_3",},{"m3_0","m3_1","m3_2","m3_3","m3_4","m3_5","m3_6","m3_7","m3_8","m3_9",},{"m76_0","m76_1","m76_2","m76_3",},};

	/**
	 * Three entries; index 2 is "ui_event0", the same id as idEvent[0].
	 */
	static String xx[]={"xx0","xx1","ui_event0"};

	/**
	 * A single row of four ints, so rRect2[0] is the only valid row.
	 */
	static int rRect2[][]={{0,0,800,480},};
	/**
	 * 175 rows of four ints, grouped by the block comments. The number comment after each block is
	 * the running row count so far, which makes it the index of the next block's first row; for
	 * example, the Dungeon Info row is rRect[12] and the Daily Event rows are rRect[161] to
	 * rRect[173]. Inserting or removing a row shifts every later index, so the counts and any code
	 * that uses fixed indices must change with it.
	 */
	static int rRect[][]={
		// Ui
		{-640,-360,120,120},{-630,-230,125,125},{260,-230,125,125},{-620,245,160,120}, /*4*/
		/* NPC */
		{-630,-230,400,400},{250,-230,400,400},{-610,200,130,160}, /*7*/
		/* BLD */
		{-80,80,160,100},{-250,80,90,80}, /*9*/
		/* Main Menu */
		{-600,-270,200,210},{360,180,240,80},{320,-360,320,90}, /*12*/
		/* Dungeon Info */
		{-620,-270,1240,440}, /*13*/
		/* Inventory User */
		{-100,250,200,100},{-150,150,300,150},{-100,70,200,120},{-100,100,200,200},{340,240,240,120}, /*18*/
		/* Inventory NPC */
		{-440,180,200,180},{550,-360,100,100},{300,-300,160,120},{240,-260,320,80},{160,-180,160,100}, /*23*/
		/* Inventory Message Icon */
		{-540,30,220,100}, /*24*/
		/* Ranking Arena */
		{-560,160,135,180},{140,160,135,180},{-540,90,280,100},{260,90,280,100},{-400,-50,200,240},{310,150,320,150}, /*30*/
		/* Friendship Bar */
		{-610,-160,160,160},{-620,-170,139,139},{260,-90,200,90}, /*33*/
		/* Dungeon Map */
		{-800,-200,1600,300},{-800,-260,1600,520}, /*35*/
		/* GirlZone User */
		{-590,-180,290,200},{-620,-180,240,360},{-590,45,290,120},{-700,-300,460,700},{320,-300,600,700}, /*40*/
		/* GirlZone Info NPC */
		{-530,180,140,140},{-250,90,220,130},{30,90,220,130},{-400,-180,80,80},{-320,-270,300,90},{-400,-100,800,360}, /*46*/
		/* GirlZone Slot 1,2,3*/
		{-40,-360,120,100},{120,-360,120,100},{260,-360,120,100},{370,-360,120,100}, /*50*/
		/* Bottom Layer */
		{-270,150,180,150},{500,-350,240,100},{260,-220,100,100},{-100,90,200,90}, /*54*/
		/* Critical */
		{-560,-180,720,350},{240,-180,240,350},{0,140,160,200},{-530,-50,100,150},{20,-50,90,150},{-150,20,130,160},{100,-300,150,150}, /*61*/
		/* Battle */
		{-400,-180,400,90},{160,-220,100,100},{-360,-180,720,120}, /*64*/
		/* Quest */
		{-410,-300,100,100},{-410,-120,100,120},{-280,50,100,100},{-250,180,200,200},{30,180,200,200},{-280,-360,120,100},{-600,250,90,90},{280,-180,220,80},{350,-300,120,120}, /*73*/
		/* bottom layer new UI */
		{-120,80,240,120},{-200,-210,400,120},{-200,-60,400,120},{-200,90,400,120}, /*77*/
		{-440,-290,185,100},{-250,-290,185,100},{-60,-290,185,100},{130,-290,185,100}, /*81*/
		/* Pause dialog */
		{470,190,140,80},{330,280,135,80},{470,280,140,80},{330,190,135,80},{260,-250,140,140}, /*86*/
		/* Time pause notify */
		{-440,220,280,100},{320,180,110,80},{-340,260,200,80}, /*89*/
		/* Stage + Exit*/
		{-640,-270,1280,400},{-490,90,200,200},{-640,-180,360,540},{300,-180,340,540},{-370,-140,100,90},{-640,-80,160,160},{460,-80,160,160}, /*96*/
		/* Pause Btn */
		{-80,-360,80,80},{140,-360,120,80},{500,-260,140,80},{-400,140,160,160},{-320,-180,80,80},{-280,-130,160,160}, /*102*/
		/* Message */
		{160,-270,200,100},{240,150,180,150},{-100,100,200,100},{-160,-280,320,80},{80,0,240,180},{-100,-270,200,220},{-320,0,250,180}, /*109*/
		/* Gem&Coin bar */
		{340,-100,220,150},{-640,-200,200,220},{-400,-200,220,190},{220,-300,170,100},{-160,180,320,150},{-320,-300,180,100},{-140,-300,180,100},{40,-300,180,100}, /*117*/
		/* Bag */
		{-580,-160,180,200},{120,-200,140,110},{-400,200,140,140},{440,200,200,150},{0,-210,130,130},{-540,80,200,100},{470,-45,100,70}, /*124*/
		/* PopUp */
		{-260,200,240,100},{20,200,240,100},{-700,140,220,80},{200,180,120,50},{-630,180,100,170},{-120,200,240,120},{-560,-120,215,300},{-660,210,150,150},{400,180,240,160},{-700,40,220,80}, /*134*/
		/* Purchase */
		{320,180,200,100},{-320,250,130,100},{60,220,240,120},{-260,-150,160,220},{-280,-20,150,130},{-260,-150,120,120}, /*140*/
		/* Rate, Option */
		{-240,-180,880,360},{-240,230,190,120},{-370,-180,240,360},{-630,190,90,70},{-40,80,240,100},{-400,-80,100,100},{-400,240,100,100}, /*147*/
		/* Callback */
		{220,-270,180,100},{-560,180,200,100},{420,270,200,90},{-590,270,210,100}, /*151*/
		/* AutoSkill */
		{-280,200,240,120},{40,200,240,120},{-400,30,75,75}, /*154*/
		/* Store */
		{310,-330,160,100},{-360,180,240,120},{-240,180,160,150},{60,180,160,150},{420,50,200,170}, /*159*/
		/* Fairy */
		{330,220,150,150},{490,220,150,150}, /*161*/
		/* Daily Event */
		{80,170,60,50},{180,170,60,50},{280,170,60,50},{400,170,80,50},{35,230,130,60},{175,230,130,60},{315,230,130,60},{0,270,50,50},{210,77,40,50},{283,58,40,50},{279,132,40,50},{325,104,40,50},{368,64,40,50}, /*174*/
		/* Loading */
		{10,10,800,50}, /*175*/
	};
}
