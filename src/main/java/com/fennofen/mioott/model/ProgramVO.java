/*
 * Holds one scheduled program on top of ChannelVO, keeping its start and its end each in three
 * linked forms: a Date, a full date-time string and a time-only string. Setting the full string
 * parses it with AppConfig.sqlDateTimeFormat and fills in the Date and the time-only string.
 * Setting the Date formats it into both strings. The time-only setters and the other plain fields
 * are stored as given with no syncing, so whichever setter ran last decides the three values.
 */
package com.fennofen.mioott.model;

import android.text.TextUtils;

import com.fennofen.mioott.util.AppConfig;

import java.util.Date;
import java.util.List;

public class ProgramVO extends ChannelVO {
	private String title;
	private String title2;
	/**
	 * Kept as a separate int rather than computed from the start and end times; it reads 0 until
	 * set.
	 */
	private int duration;
	private Date startTimeDate;
	private Date endTimeDate;
	private String startDateTime;
	private String endDateTime;
	private String startDateTimeWODate;
	private String endDateTimeWODate;
	private String programId;
	private String programType;
	private String censorRating;
	private String director;
	private String producer;
	private String description;
	private List<String> cast;

	public List<String> getCast() {
		return cast;
	}
	
	public String getCensorRating() {
		return censorRating;
	}
	public String getDescription() {
		return description;
	}
	public String getDirector() {
		return director;
	}
	public int getDuration() {
		return duration;
	}
	public String getEndDateTime() {
		return endDateTime;
	}
	
	public String getEndDateTimeWODate() {
		return endDateTimeWODate;
	}
	public Date getEndTimeDate() {
		return endTimeDate;
	}
	public String getProducer() {
		return producer;
	}
	
	public String getProgramId() {
		return programId;
	}
	
	public String getProgramType() {
		return programType;
	}

	public String getStartDateTime() {
		return startDateTime;
	}
	public String getStartDateTimeWODate() {
		return startDateTimeWODate;
	}
	public Date getStartTimeDate() {
		return startTimeDate;
	}
	
	public String getTitle() {
		return title;
	}
	public String getTitle2() {
		return title2;
	}
	
	public void setCast(List<String> cast) {
		this.cast = cast;
	}
	public void setCensorRating(String censorRating) {
		this.censorRating = censorRating;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEndDateTime(String endDateTime) {
		// Stored before parsing, so the raw string is kept even when parsing fails or the value is
		// empty, while the Date and the time-only string keep their earlier values.
		this.endDateTime = endDateTime;
		if (!TextUtils.isEmpty(endDateTime)) {
			try {
				endTimeDate = AppConfig.sqlDateTimeFormat.parse(endDateTime);
				endDateTimeWODate = AppConfig.timeAmPmFormat.format(endTimeDate);
			} catch (Exception e) {
				// an unparsable value leaves the derived fields unchanged
			}
		}
	}
	/**
	 * Writes only the display string; the Date and the full string are not touched.
	 */
	public void setEndDateTimeWODate(String endDateTimeWODate) {
		this.endDateTimeWODate = endDateTimeWODate;
	}
	/**
	 * A null Date is stored as null but leaves both strings holding their previous values, so the
	 * three forms can disagree.
	 */
	public void setEndTimeDate(Date endTimeDate) {
		this.endTimeDate = endTimeDate;
		if (endTimeDate!=null) {
			try {
				endDateTime = AppConfig.sqlDateTimeFormat.format(endTimeDate);
				endDateTimeWODate = AppConfig.timeAmPmFormat.format(endTimeDate);
			} catch (Exception e) {
			}
		}
	}
	public void setProducer(String producer) {
		this.producer = producer;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public void setProgramType(String programType) {
		this.programType = programType;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
		if (!TextUtils.isEmpty(startDateTime)) {
			try {
				startTimeDate = AppConfig.sqlDateTimeFormat.parse(startDateTime);
				startDateTimeWODate = AppConfig.timeAmPmFormat.format(startTimeDate);
			} catch (Exception e) {
				// an unparsable value leaves the derived fields unchanged
			}
		}
	}
	public void setStartDateTimeWODate(String startDateTimeWODate) {
		this.startDateTimeWODate = startDateTimeWODate;
	}

	/**
	 * Mirrors setEndTimeDate for the start: a non-null Date rewrites both start strings, while a
	 * null one clears only the Date.
	 */
	public void setStartTimeDate(Date startTimeDate) {

		this.startTimeDate = startTimeDate;
		if (startTimeDate!=null) {
			try {
				startDateTime = AppConfig.sqlDateTimeFormat.format(startTimeDate);
				startDateTimeWODate = AppConfig.timeAmPmFormat.format(startTimeDate);
			} catch (Exception e) {
			}
		}
	}


	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
}
