/*
 * Pairs a registration key string with a numeric type code that each subclass fixes.
 */
package com.seldedex.ma2.core

/**
 * Callers pick keyType through the subclass they build: CId 1, ManageCode 2, DPointId 3, PId 4.
 */
sealed class RegistrationTarget(val key: String, val keyType: Int) {

    class CId(cId: String) : RegistrationTarget(cId, 1)

    class ManageCode(manageCode: String) : RegistrationTarget(manageCode, 2)

    class DPointId(dPointId: String) : RegistrationTarget(dPointId, 3)

    class PId(pId: String) : RegistrationTarget(pId, 4)
}
