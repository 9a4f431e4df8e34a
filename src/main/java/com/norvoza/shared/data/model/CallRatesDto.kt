package com.norvoza.shared.data.model
