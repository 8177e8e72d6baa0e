#!/usr/bin/env bash
# The test command: installs what is missing, starts the stand-in server and runs every test on it.
set -euo pipefail
cd "$(dirname "$0")/.."
source build/stand-in.sh
mvn -B test -Dpharma.server="$server_url" "$@"
