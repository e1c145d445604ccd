/*
 * Turns a content type and object ID into a NoticeAction. A null, zero or negative ID gives
 * UnsupportedAction, and any positive ID gives a MediaAction.
 */
package com.fenlator.mvc.discover.notice;

/**
 * 功能简述:根据内容类型和对象 ID 创建 NoticeAction
 */
public final class NoticeFactory {
  public static final NoticeFactory INSTANCE = new NoticeFactory();

  public static NoticeAction create(
      int contentType,
      Long objectId
  ) {
    if (objectId == null || objectId <= 0) {
      return new NoticeAction.UnsupportedAction("missing_object_id");
    }
    return new NoticeAction.MediaAction(contentType, objectId);
  }
}
