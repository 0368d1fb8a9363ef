/*
 * Holds one session's fields and its lists of activities and events. It packs them as a
 * seven-entry array and can build comma-separated id strings from list entries that have a stored
 * id. getPackSize and messagePack must walk the same entries.
 */
package com.renvanex.base.support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SessionInfo implements DataPackable {
    public String activityIds;
    public String eventIds;
    public String sessionName;
    /**
     * -1 is the default before any id is assigned.
     */
    public long sessionId = -1;
    public long startTime;
    public long endTime;
    public int sessionType;
    public int status;
    public long lastUpdateTime;
    /**
     * Raw lists: elements must be DataPackable to be packed, and must be ActivityInfo or EventInfo
     * for the id builders, or a cast throws.
     */
    public List activities;
    public List events;

    @Override
    public int getPackSize() {
        // Must count the same seven entries messagePack writes: name, start, type, end, activities
        // array, events array and status. A null list is replaced by an empty one, as messagePack
        // does.
        if (this.activities == null) {
            this.activities = new ArrayList<>();
        }
        if (this.events == null) {
            this.events = new ArrayList<DataPackable>();
        }
        // Each list adds a count header plus the size of every element. For example, two
        // activities and no events add header(2) plus both activity sizes, plus header(0). Status
        // is summed early here but written last, and order does not change a sum.
        int n = DataPacker.getPackSize(7) + DataPacker.getPackSize(this.sessionName) + DataPacker.getPackSize(this.startTime) + DataPacker.getPackSize(this.sessionType) + DataPacker.getPackSize(this.endTime) + DataPacker.getPackSize(this.status) + DataPacker.getPackSize(this.activities.size());
        Iterator iterator = this.activities.iterator();
        while (iterator.hasNext()) {
            DataPackable activity = (DataPackable)iterator.next();
            n += activity.getPackSize();
        }
        n += DataPacker.getPackSize(this.events.size());
        iterator = this.events.iterator();
        while (iterator.hasNext()) {
            DataPackable event = (DataPackable)iterator.next();
            n += event.getPackSize();
        }
        return n;
    }

    public boolean isEmpty() {
        // True when both lists are null or empty, whatever the name, times or status hold.
        return (this.activities == null || this.activities.size() <= 0) && (this.events == null || this.events.size() <= 0);
    }

    @Override
    public void messagePack(DataPacker packer) throws IOException {
        // Entry order is name, start, type, end, activities, events, status, and a reader depends
        // on it.
        packer.packArray(7);
        packer.pack(this.sessionName);
        packer.pack(this.startTime);
        packer.pack(this.sessionType);
        packer.pack(this.endTime);
        // The null check replaces the field itself, so packing leaves the object with non-null
        // lists.
        if (this.activities == null) {
            this.activities = new ArrayList<>();
        }
        packer.packArray(this.activities.size());
        Iterator iterator = this.activities.iterator();
        while (iterator.hasNext()) {
            DataPackable activity = (DataPackable)iterator.next();
            packer.pack(activity);
        }
        if (this.events == null) {
            this.events = new ArrayList<DataPackable>();
        }
        packer.packArray(this.events.size());
        iterator = this.events.iterator();
        while (iterator.hasNext()) {
            DataPackable event = (DataPackable)iterator.next();
            packer.pack(event);
        }
        packer.pack(this.status);
    }

    // Joins the ids of stored activities (id != -1) into a comma-separated list.
    public void setActivityIds() {
        String ids;
        // An empty or null list gives an empty string, not null.
        if (this.activities == null || this.activities.size() == 0) {
            this.activityIds = "";
            return;
        }
        ids = "";
        Iterator iterator = this.activities.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                // All ids equal to -1 also give an empty string.
                if (ids.length() == 0) {
                    this.activityIds = "";
                    return;
                }
                // Every id is added with a leading comma, so the first character is dropped. For
                // example, ids 5, -1 and 9 build ",5,9", which becomes "5,9".
                this.activityIds = ids.substring(1);
                return;
            }
            long activityId = ((ActivityInfo)iterator.next()).activityId;
            if (activityId != -1L) {
                ids = ids + "," + activityId;
            }
        }
    }

    // Joins the ids of stored events (id != -1) into a comma-separated list.
    public void setEventIds() {
        String ids;
        if (this.events == null || this.events.size() == 0) {
            this.eventIds = "";
            return;
        }
        ids = "";
        Iterator iterator = this.events.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                if (ids.length() == 0) {
                    this.eventIds = "";
                    return;
                }
                this.eventIds = ids.substring(1);
                return;
            }
            // Same scheme as for activities: -1 ids are skipped and the leading comma is dropped.
            long eventId = ((EventInfo)iterator.next()).eventId;
            if (eventId != -1L) {
                ids = ids + "," + eventId;
            }
        }
    }
}
