package com.fenlator.customer.service.v3

import androidx.fragment.app.Fragment

/** A customer-service page; its back control returns through the activity's back dispatcher. */
class ServiceFragment : Fragment()
