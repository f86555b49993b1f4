package lib.local.photo;

import java.util.List;

/**
 * 专辑数据结构
 * */
public class Album {
	/** 专辑名称 */
	public String name;

	/** 专辑中的照片数量 */
	public int count = 0;

	/** 专辑中的照片列表 */
	public List<Photo> photos;
}
