/*
 * Holds display-name tables for profile, filter, service and status codes, plus a bit test over a
 * 62-bit flag set stored across two ints.
 */
package com.bravivia.sportsonlinecoach.levels;

public class CoachConstants {

	/** 性别名称数组 */
	public static final String[] GENDER_NAMES = {"女","男"};

	/** 学历名称数组 */
	public static final String[] EDUCATION_NAMES = {"专科及以下", "本科", "硕士及以上"};

	/** 服务类型名称数组 */
	public static final String[] SERVICE_TYPES = {"教练", "陪练", "场馆"};
	/** 服务类型长度 */
	public static final int SERVICE_TYPE_COUNT = SERVICE_TYPES.length;

	/** 认证状态名称数组 */
	public static final String[] AUTH_STATUS_NAMES = {"未认证", "待检验", "已通过认证", "认证失败"};
	/** 认证状态数目 */
	public static final int AUTH_STATUS_COUNT = AUTH_STATUS_NAMES.length; 

	/** 过滤查询，指定性别0不限，1女，2男 */
	public static final String[] FILTER_GENDER_NAMES = {"不限","女","男"};	
	/** 过滤查询，指定年龄组0不限，1成年，2少年，3儿童 */
	public static final String[] AGE_GROUP_NAMES = {"不限","成年","少年","儿童"};	
	/** 过滤查询，指定目标人群0全部人群，1身材需塑形的人，2需去脂减肥的人，
	 * 3需增肌变强的人，4需舒缓筋骨的人，5想学新本领的人*/
	public static final String[] TARGET_GROUP_NAMES = {"全部人群","身材需塑形的人","需去脂减肥的人",
		"需增肌变强的人","需舒缓筋骨的人","想学新本领的人"};	

	public static final String[] AUDIT_STATUS_NAMES ={"待审核","通过审核","审核失败"};

	public static String[] COURSE_TYPE_NAMES={"单节课","系列课"};
	
	/**
	 * 判断指定int型整数的第n位是否为1.
	 * @param low 角标为0-30的区间（包括0，30）
	 * @param high 角标为31-61的区间（包括31，61）
	 * @param bitOffset 偏移量，表示整数二进制形式的第n位（最低位为第0位）。
	 * */
	public static boolean isBitSet(int low, int high,int bitOffset){
		// Offsets 0 to 30 test low, and offsets 31 to 61 test bit (offset - 31) of high, so offset
		// 33 checks bit 2 of high. Only 31 bits of each int are used, which keeps clear of the
		// sign bit. Any other offset returns false.
		boolean result=false;
		if(bitOffset>=0&&bitOffset<=30){
			result=(((1<<bitOffset)&low)!=0);
		}else if(bitOffset>=31&&bitOffset<=61){
			result=(((1<<(bitOffset-31))&high)!=0);
		}
		return result;
	}
	
	
}
