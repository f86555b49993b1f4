/*
 * A serializable description of one image file, holding name, folder, path, thumbnail and date
 * strings. It does not override equals, so lists compare photos by identity.
 */
package lib.local.photo;

import java.io.Serializable;

/**
 * 图片数据结构
 * */
public class Photo implements Serializable {

	/**
	 * Fixed so that serialized photos passed in intent extras keep a stable class version.
	 */
	private static final long serialVersionUID = -2629776170538610201L;

	/** 图片名称 */
	private String name;

	/** 图片所属类目 */
	private String folder;

	/** 图片路径 */
	private String path;

	/** 图片缩略图 */
	private String thumbnail;

	/** 照片拍摄时间 */
	private String date;

	public Photo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
