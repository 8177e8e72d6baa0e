#!/usr/bin/env bash
# Shared by test.sh and start.sh: installs what the build needs from Debian (as root, once), then
# starts the stand-in server (stubs/server.py) on 127.0.0.1 and stops it when the caller exits.
set -euo pipefail
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
port=${STUB_PORT:-8765}
python3 stubs/server.py --port "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
  python3 -c "import socket; socket.create_connection(('127.0.0.1', $port), 1)" 2>/dev/null && break
  sleep 0.2
done
server_url=http://127.0.0.1:$port/ccm_api/
