/*
 * Loads the offline tasks of one owner user through the DAO.
 */
package com.fenlator.offline

import app.offline.dao.OfflineDao

suspend fun readTasks(offlineDao: OfflineDao, ownerUserId: Long) =
    offlineDao.getTasksForUser(ownerUserId)
