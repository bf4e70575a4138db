/*
 * Fetches the current hour's EPG JSON file, parses it into program lists keyed by channel id, and
 * stores that map in AppConfig.programsByChannel. doInBackground builds the hour-based URL,
 * fetches it and hands the body to parseResponse. The parsed map is written to the shared field
 * rather than returned, so onPostExecute always passes null to the listener's onSuccess. Readers
 * of the programs must therefore use AppConfig.programsByChannel once the callback fires.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.EpgGuideField;
import com.fennofen.mioott.model.ProgramVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class CurrentProgramsTask.
 * 
 */
public class CurrentProgramsTask extends
		AsyncTask<String, Void, Map<String, List<ProgramVO>>> {
	private ResultCallback listener;
	/** The Constant logTag. */
	private static final String logTag = "m";

	public CurrentProgramsTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * Parses the EPG guide response into programs grouped by channel id.
	 * 
	 * @return the programs by channel id
	 */
	private Map<String, List<ProgramVO>> parseResponse(String response) {
		// Null or empty input, or a missing top-level response key, yields null. A missing guide
		// list yields this empty map, and any exception caught below returns whatever channels
		// were added before it.
		Map<String, List<ProgramVO>> result = new HashMap<String, List<ProgramVO>>();

		if (TextUtils.isEmpty(response)) {
			return null;
		}

		try {
			JSONObject jResponse = new JSONObject(response);
			if (!jResponse.has(EpgGuideField.GET_EPG_GUIDE_RESPONSE.getKey()))
				return null;
			JSONObject jResult = jResponse.getJSONObject(EpgGuideField.GET_EPG_GUIDE_RESPONSE
					.getKey());

			// Feed timestamps are read as UTC wall-clock strings and then re-rendered with
			// AppConfig.sqlDateTimeFormat, so the stored text follows whatever zone that static
			// formatter uses.
			SimpleDateFormat mDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			TimeZone tz = TimeZone.getTimeZone("UTC");
			mDateFormat.setTimeZone(tz);

			JSONArray jArrayChannelList = null;

			if (jResult.has(EpgGuideField.GUID_LIST_VO.getKey())) {

				// Only the first element of the guide list is read, and its channel list supplies
				// every channel.
				jArrayChannelList = jResult.optJSONArray(
						EpgGuideField.GUID_LIST_VO.getKey()).getJSONObject(0)
						.optJSONArray(EpgGuideField.ChannelListField.CHANNEL_LIST_VO.getKey());

				JSONObject jChannel = null;
				JSONArray jArrayProgram = null;
				JSONObject jProgram = null;
				ProgramVO program = null;
				List<ProgramVO> programs = new ArrayList<ProgramVO>();

				for (int i = 0; i < jArrayChannelList.length(); i++) {
					jChannel = (JSONObject) jArrayChannelList.get(i);
					// Each channel gets a fresh list, so channels never share program lists.
					// Channels without a program list are skipped and get no map entry.
					programs = new ArrayList<ProgramVO>();

					if (jChannel.has(EpgGuideField.ProgramField.PROGRAM_LIST.getKey())) {
						jArrayProgram = jChannel.optJSONArray(
                                EpgGuideField.ProgramField.PROGRAM_LIST.getKey());

						for (int x = 0; x < jArrayProgram.length(); x++) {
							program = new ProgramVO();
							jProgram = (JSONObject) jArrayProgram.get(x);

							if (jProgram.has(EpgGuideField.ProgramField.PROGRAM_ID.getKey()))
								program.setProgramId(jProgram.optString(EpgGuideField.ProgramField.PROGRAM_ID.getKey()));

							if (jProgram.has(EpgGuideField.ProgramField.PROGRAM_NAME.getKey()))
								program.setTitle(jProgram.optString(EpgGuideField.ProgramField.PROGRAM_NAME.getKey()));

							if (jProgram.has(EpgGuideField.ProgramField.DURATION.getKey()))
								program.setDuration(jProgram.optInt(EpgGuideField.ProgramField.DURATION.getKey()) ) ;

							if (jProgram.has(EpgGuideField.ProgramField.START_TIME.getKey())) {
								String dStart = jProgram.optString(EpgGuideField.ProgramField.START_TIME.getKey());
								// A start time that fails to parse is silently dropped, leaving
								// the program's start unset.
								try {
									Date tSt = mDateFormat.parse(dStart);
									String sqliteDateTime = AppConfig.sqlDateTimeFormat
											.format(tSt.getTime());
									program.setStartDateTime(sqliteDateTime);
								} catch (ParseException e) {
								}
							}
							// When no end time is given, the end is derived from the start plus
							// the duration in seconds. For example, a duration of 1800 gives an
							// end 1,800,000 ms after the start.
							if (jProgram.has(EpgGuideField.ProgramField.END_TIME.getKey())) {
								String dEnd = jProgram.optString(EpgGuideField.ProgramField.END_TIME.getKey());
								try {
									Date tEnd = mDateFormat.parse(dEnd);
									String sqliteDateTime = AppConfig.sqlDateTimeFormat
											.format(tEnd.getTime());
									program.setEndDateTime(sqliteDateTime);
								} catch (ParseException e) {
								}

							} else
								program.setEndTimeDate(new Date(program.getStartTimeDate().getTime() + (program.getDuration() * 1000)));

							program.setChannelId(jChannel.optString(EpgGuideField.ChannelListField.CHANNEL_ID.getKey()));

							programs.add(program);

						}
						// If a channel id repeats later in the array, the later channel's list
						// replaces the earlier one.
						result.put(jChannel.optString(EpgGuideField.ChannelListField.CHANNEL_ID.getKey()), programs);
					}
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		return result;
	}

	@Override
	protected Map<String, List<ProgramVO>> doInBackground(String... params) {
        String response = null;

		try {

			// Shift the local time back by Singapore's zone offset to pick the hourly EPG file
			Calendar mCal = Calendar.getInstance();
			mCal.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
			// ZONE_OFFSET is the raw offset without daylight saving, which is +8 hours (28,800,000
			// ms) for Singapore.
			int sgOffset = mCal.get(Calendar.ZONE_OFFSET);
			Calendar loc = Calendar.getInstance();
			loc.add(Calendar.MILLISECOND, 0 - sgOffset);
			// Example: at 14:30 device time, subtracting 8 hours gives 06:30, so hr is "6". It is
			// padded below to "06", and the URL ends in 0600.json.
			String hr = Integer.toString(loc.get(Calendar.HOUR_OF_DAY));

            if(hr.length() < 2)
			    hr = "0" + hr;

            String requestUrl = AppConfig.epgTimeJsonUrl + hr + "00.json";
			response = CommonUtils.fetchUrlContent(requestUrl, null, true, true);

            // Request and response are logged only when AppConfig.requestCounter is positive.
            if (AppConfig.requestCounter > 0) Log.d(logTag, "GetCurrentPrograms() request = " + requestUrl);
            if (AppConfig.requestCounter > 0) Log.d(logTag, "GetCurrentPrograms() response = " + response);
		} catch (Exception e) {
			// A failed fetch leaves response null, so parseResponse returns null and the shared
			// map is set to null.
			Log.e(logTag, logTag, e);
		}

		AppConfig.programsByChannel = parseResponse(response);
		return null;
	}

	@Override
	protected void onPostExecute(Map<String, List<ProgramVO>> result) {
		listener.onSuccess(result);
	}
}
