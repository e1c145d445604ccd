package com.fenlator.mvc.home.v3

import com.fenlator.mvc.home.v3.HomeV3Fragment.OfflineHomeTaskSnapshot

// Orders snapshots by their task's updatedAt, newest first.
private class OfflineHomeTaskSnapshotComparator : Comparator<OfflineHomeTaskSnapshot> {
    override fun compare(left: OfflineHomeTaskSnapshot, right: OfflineHomeTaskSnapshot): Int {
        // Swapping the arguments reverses natural order, and a null updatedAt would sort last.
        return compareValues(right.task.updatedAt, left.task.updatedAt)
    }
}
