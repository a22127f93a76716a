package com.sydelia.data.repository
