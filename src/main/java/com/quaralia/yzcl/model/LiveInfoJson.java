package com.quaralia.yzcl.model;

/**
 * A room's live information as handed to LiveView.quiteRoomComplete; the screens read none of it.
 */
public class LiveInfoJson {
}
