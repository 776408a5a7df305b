/*
 * Wraps CommonViewModel.commonCounts and a fixed field map as a block for launch, so the reply
 * lands in the commonCounts LiveData.
 */
package com.valmerix.viewholderk

import kotlinx.coroutines.CoroutineScope

class CommonCountsRequest(private val model: CommonViewModel, private val map: HashMap<String, String>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.commonCounts(map)
}
