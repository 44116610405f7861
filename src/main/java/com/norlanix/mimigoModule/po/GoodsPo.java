/*
 * Holds one goods record for the waterfall and passes it through Parcels. Fields are
 * package-private so GoodsPoCreator can fill them directly. writeToParcel writes all fourteen
 * fields, including those that have only setters (description, userId, username, avatar,
 * saveTime), so those values survive a Parcel round trip even though nothing here reads them.
 */
package com.norlanix.mimigoModule.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品对象, with the tb_good columns. The list shows the name as the title and pic as the image.
 */
public class GoodsPo implements Parcelable {
	int id;//商品ID
	String name;//名称
	String pic;//图片路径
	String price;//价格
	/**
	 * Only the ratio matters to the list: the image height is the column's image width × height /
	 * width, and a width of 0 gives a square.
	 */
	int width;//图片宽
	int height;//图片高
	int loveNum;//喜欢数
	int commentNum;//评论数
	String description;//描述
	String url;//购买链接
	int userId;//用户ID
	String username;//用户名
	String avatar;//头像
	int saveTime;//保存时间

	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	/**
	 * getTitle returns name and getImgSrc returns pic; their setters are setName and setPic.
	 */
	public final String getTitle() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getImgSrc() {
		return pic;
	}
	public final void setPic(String pic) {
		this.pic = pic;
	}
	public final String getPrice() {
		return price;
	}
	public final void setPrice(String price) {
		this.price = price;
	}
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final int getHeight() {
		return height;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final int getLoveNum() {
		return loveNum;
	}
	public final void setLoveNum(int loveNum) {
		this.loveNum = loveNum;
	}
	public final int getCommentNum() {
		return commentNum;
	}
	public final void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final void setUserId(int userId) {
		this.userId = userId;
	}
	public final void setUsername(String username) {
		this.username = username;
	}
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public final void setSaveTime(int saveTime) {
		this.saveTime = saveTime;
	}
	/**
	 * 0 because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// GoodsPoCreator reads them back in this order.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(pic);
		dest.writeString(price);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(loveNum);
		dest.writeInt(commentNum);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeInt(userId);
		dest.writeString(username);
		dest.writeString(avatar);
		dest.writeInt(saveTime);
	}
	/**
	 * Android looks up this static CREATOR to rebuild a GoodsPo from a Parcel. The raw Creator
	 * type means createFromParcel returns Object.
	 */
	public static final Creator CREATOR=new GoodsPoCreator();
}
