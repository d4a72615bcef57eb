/*
 * Holds one mood sample, made of fatigue and emotional scores plus a long timestamp, as a record
 * stored through LitePal's DataSupport base class. The no-argument constructor lets LitePal build
 * rows from queries.
 */
package cn.selnorex.db.mode;

import org.litepal.crud.DataSupport;

public class MoodDB extends DataSupport{
	/**
	 * The three-argument constructor does not set this, so new samples keep the default 0 here.
	 */
	private int id;
	private int fatigue;
	private int emotional;
	private long timeStamp;

	public MoodDB() {
	}

	public MoodDB(int fatigue, int emotional, long timeStamp) {
		this.fatigue = fatigue;
		this.emotional = emotional;
		this.timeStamp = timeStamp;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFatigue() {
		return fatigue;
	}

	public void setFatigue(int fatigue) {
		this.fatigue = fatigue;
	}

	public int getEmotional() {
		return emotional;
	}

	public void setEmotional(int emotional) {
		this.emotional = emotional;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public String toString() {
		return "MoodDB{" +
				"id=" + id +
				", fatigue=" + fatigue +
				", emotional=" + emotional +
				", timeStamp=" + timeStamp +
				'}';
	}
}
