/*
 * Plain data holder for one entry in MyLineSharingEntity's detailList. It keeps text fields for
 * days, start time, image, ro_id and travel line id, plus a nested MyLineSharingThreeEntity region
 * object.
 */
package com.solnoro.user.entity;

public class MyLineSharingTwoEntity extends BaseBean{
	private static final long serialVersionUID = 1L;
	/**
	 * Every value except regionObject is a String, so numbers and times are stored unparsed and
	 * callers must convert them.
	 */
	private String days;
    private MyLineSharingThreeEntity regionObject;
    private String startTime;
    private String image;
    /**
     * ro_id keeps its underscore, which yields accessors named getRo_id and setRo_id; renaming the
     * field changes those method names for anything that calls them by name.
     */
    private String ro_id;
    private String travelLineId;
    
    
    
    
    
    
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getRo_id() {
		return ro_id;
	}
	public void setRo_id(String ro_id) {
		this.ro_id = ro_id;
	}
	
	
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getTravelLineId() {
		return travelLineId;
	}
	public void setTravelLineId(String travelLineId) {
		this.travelLineId = travelLineId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public MyLineSharingThreeEntity getRegionObject() {
		return regionObject;
	}
	public void setRegionObject(MyLineSharingThreeEntity regionObject) {
		this.regionObject = regionObject;
	}
	
	
	

}
