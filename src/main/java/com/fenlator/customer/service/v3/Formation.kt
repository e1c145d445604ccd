package com.fenlator.customer.service.v3

/** A business form as the form dialog's submit button receives it ([CustomerServiceFormDefinition]). */
interface Formation
