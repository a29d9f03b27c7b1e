#!/bin/sh
# One-time machine setup: Debian's aapt (v1, 10.0.0) and the API-29 framework-res.apk it compiles against.
set -e
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
